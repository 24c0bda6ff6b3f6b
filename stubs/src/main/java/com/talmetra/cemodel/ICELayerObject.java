// Stand-in of the host application: an object of a layer.
package com.talmetra.cemodel;

public interface ICELayerObject {
}
