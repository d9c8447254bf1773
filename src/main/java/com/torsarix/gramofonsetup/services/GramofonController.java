/*
 * Operations a caller uses to drive device discovery and to register the listener for its results.
 */
package com.torsarix.gramofonsetup.services;

import com.torsarix.gramofonsetup.ui.model.GramofonInfo;

public interface GramofonController {

	void refresh();

	void setListener(GramofonListener listener);

	void removeGramofon(GramofonInfo gramofonInfo);

	void stop();

	void restart();
	
}
