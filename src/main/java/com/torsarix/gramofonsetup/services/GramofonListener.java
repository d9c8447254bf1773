/*
 * Callback that receives the sorted online and offline device lists each time the registry changes
 * them.
 */
package com.torsarix.gramofonsetup.services;

import com.torsarix.gramofonsetup.ui.model.GramofonInfo;

import java.util.List;

public interface GramofonListener {

	void onGramofonsChanged(List<GramofonInfo> gramofons, List<GramofonInfo> gramofonsOffline);
	
}
