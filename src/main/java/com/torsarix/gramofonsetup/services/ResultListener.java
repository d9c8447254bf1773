/*
 * Two-way outcome callback that gets onSuccess or onFailure for each finished operation.
 */
package com.torsarix.gramofonsetup.services;

public interface ResultListener {
    void onSuccess();
    void onFailure();
}
