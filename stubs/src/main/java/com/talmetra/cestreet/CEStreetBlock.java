// Stand-in of the host application: a block between streets.
package com.talmetra.cestreet;

import com.talmetra.cemodel.ICELayerObject;

public class CEStreetBlock implements ICELayerObject {
}
