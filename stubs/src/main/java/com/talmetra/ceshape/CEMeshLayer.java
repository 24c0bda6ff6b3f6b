// Stand-in of the host application: a layer of meshes.
package com.talmetra.ceshape;

import com.talmetra.cemodel.CELayer;

public class CEMeshLayer extends CELayer {
}
