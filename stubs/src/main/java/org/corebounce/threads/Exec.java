// Stand-in of the host application: wait for a scheduled runnable, or not.
package org.corebounce.threads;

public enum Exec { SYNC, ASYNC }
