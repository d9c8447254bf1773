/*
 * Receives the result code an OperationTask delivers on the main thread.
 */
package com.torsarix.gramofonsetup.operation;

public interface OperationListener {

    public void onResult(int resultCode);

}
