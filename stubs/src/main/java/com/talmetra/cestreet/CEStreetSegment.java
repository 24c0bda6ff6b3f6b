// Stand-in of the host application: a street segment.
package com.talmetra.cestreet;

import com.talmetra.cemodel.ICELayerObject;

public class CEStreetSegment implements ICELayerObject {
}
