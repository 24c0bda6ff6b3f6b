// Stand-in of the host application: how an operation is applied.
package org.corebounce.operations;

public class OperationManager {

	public enum OP { COMMIT }
}
