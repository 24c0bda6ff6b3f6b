/*
 * Builds a new city scene as a progress-reporting operation. It creates the project if needed and
 * makes the scene file. It then runs blocks on the SWT thread that add map layers, execute the
 * given algorithm commands, and install the chosen rule file before deriving street geometry. A
 * last block resets the 3D views and environment. The SWT blocks hand the scene and model back
 * through one-element arrays. All blocks but the final one are scheduled with Exec.SYNC, and run
 * reads their results right after scheduling them.
 */
package com.talmetra.cityengine.citywizard;

import com.esri.lang.cga.CGABackendInfo;
import com.esri.prt.clients.ce.IDerivable;
import com.talmetra.cemodel.CELayer;
import com.talmetra.cemodel.CEModel;
import com.talmetra.cemodel.CEModelProvider;
import com.talmetra.cemodel.CEObjectAttributeMap;
import com.talmetra.cemodel.ICELayerObject;
import com.talmetra.cemodel.environment.CELightLayer;
import com.talmetra.cemodel.environment.CEPanoramaLayer;
import com.talmetra.ceshape.CEMeshLayer;
import com.talmetra.cestreet.CEStreetBlock;
import com.talmetra.cestreet.CEStreetLayer;
import com.talmetra.cestreet.CEStreetSegment;
import com.talmetra.cestreet.algos.StreetCreatorAttributes;
import com.talmetra.cestreet.command.GrowStreetsCommand;
import com.talmetra.ceui.commands.CEAlgoCommand;
import com.talmetra.ceui.views.CE3DView;
import com.talmetra.ceui.wizards.NewSceneWizard;
import com.talmetra.cga.CGAUtilities;
import com.talmetra.cityengine.version.CEFolder;
import com.talmetra.lang.cga.CEProjectNature;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.corebounce.adapters.ChangeCore;
import org.corebounce.io.IOUtilitiesWorkspace;
import org.corebounce.lib3d2.state.C3DCameras;
import org.corebounce.rcp.Log;
import org.corebounce.threads.Exec;
import org.corebounce.threads.ExecDomain;
import org.corebounce.threads.ThreadUtilities;
import org.corebounce.ui.GuardedRunnable;
import org.corebounce.ui.WorkbenchUtilities;
import org.corebounce.util.TextUtilities;
import org.corebounce.util.UUIDGen;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Shell;

public class CreateScene implements IRunnableWithProgress
{
	/**
	 * Fetched when the class is first loaded; Activator.getDefault makes an instance if the
	 * plug-in has none yet.
	 */
	static final Log log = Activator.getDefault().log;
	
	private IPath locationPath;
	private String projectName;
	
	private String containerName;
	private String sceneFileName;
	
	private Shell shell;
	
	Maps maps;
	Collection<CEAlgoCommand<?,?>> commands;
	WizardRuleFile ruleFile;

	public CreateScene(Shell shell, IPath locationPath, String projectName, String containerName, String sceneFileName, Maps maps, Collection<CEAlgoCommand<?,?>> commands, WizardRuleFile ruleFile)
	{
		this.shell = shell;
		
		this.locationPath = locationPath;
		this.projectName = projectName;
		this.containerName = containerName;
		this.sceneFileName = sceneFileName;
		this.maps = maps;
		this.commands = commands;
		this.ruleFile = ruleFile;
	}
	
	/**
	 * Ticks given to each sub-step that gets its own child monitor: project creation, scene
	 * creation, each command, asset copy and rule file creation.
	 */
	private static final int SUB_SIZE = 10;
	
	@Override
	public void run(IProgressMonitor mainMonitor) throws InvocationTargetException
	{
		try {
			// Five ticks of slack plus SUB_SIZE per command plus sixty for the remaining work. For
			// example, two commands give 5 + 20 + 60 = 85 ticks.
			int amount = 5 + SUB_SIZE * commands.size() + 60;
			SubMonitor progress = SubMonitor.convert(mainMonitor, I18N.CREATING_CITY_.value(), amount);
			
			IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(new Path(containerName));
			// A project is created only when the container path does not resolve to a folder or
			// project. The bitmask test rejects any other resource type, such as a plain file.
			if (resource == null || (resource.getType() & (IResource.FOLDER | IResource.PROJECT)) == 0)
			{
				CEProjectNature.createProject(progress.newChild(SUB_SIZE), locationPath, projectName);
			}
			
			progress.worked(1);
			
			IFile sceneFile = NewSceneWizard.doFinish(shell, containerName, sceneFileName, null, progress.newChild(SUB_SIZE));
			progress.worked(1);
			// A null scene file ends the operation early; the finally block still closes the
			// monitor.
			if (sceneFile == null) return;
			
			// The anonymous runnables cannot assign local variables, so they write their results
			// into these arrays instead.
			final IResource[] scene = new IResource[1];
			final CEModel[] model = new CEModel[1];
			
			ExecDomain.SWT.schedule(new GuardedRunnable() {
				@Override
				public void runGuarded()
				{
					scene[0] = sceneFile;
					// Takes whichever model is current once the scene file has been created.
					model[0] = CEModelProvider.getDefault().getCurrentModel();
					
					if (maps != null)
						maps.addLayers(model[0]);
				}
			}, Exec.SYNC);

			if (scene[0] != null) {
				// Each command runs in its own SWT block, in collection order, and gets SUB_SIZE
				// ticks.
				for (final CEAlgoCommand<?,?> command : commands) {
					ExecDomain.SWT.schedule(new GuardedRunnable() {
						@Override
						protected void runGuarded() throws Throwable
						{
							// Before running, a street-growing command gets its heightmap and
							// obstacle map names from the layers already in the model.
							if(command instanceof GrowStreetsCommand)
							{
								setMaps(model[0], ((GrowStreetsCommand) command).getInitialAttributes());
							}
							command.execute(model[0], progress.newChild(SUB_SIZE), null, null);
						}
						
						private void setMaps(CEModel model, StreetCreatorAttributes attributes){
							attributes.setHeightmap(getHeightmap(model));
							attributes.setObstaclemap(getObstaclemap(model));
						}
						
						// Returns the label of the first FLOAT layer found for "elevation", or an
						// empty string when there is none. getObstaclemap does the same with BOOL
						// and "obstacle".
						private String getHeightmap(CEModel model){
							Iterator<?> it = model.findAttributeLayers(CGABackendInfo.Type.FLOAT, "elevation").iterator();
							while(it.hasNext()){
								return ((CELayer) it.next()).getLabel();
							}
							return "";
						}
						
						private String getObstaclemap(CEModel model){
							Iterator<?> it = model.findAttributeLayers(CGABackendInfo.Type.BOOL, "obstacle").iterator();
							while(it.hasNext()){
								return ((CELayer) it.next()).getLabel();
							}
							return "";
						}
						
					}, Exec.SYNC);
				}
				
				ExecDomain.SWT.schedule(new GuardedRunnable() {
					@SuppressWarnings("unchecked")
					@Override
					protected void runGuarded() throws Throwable
					{
						try {
							if (ruleFile != null) {
								ruleFile.copyAssets(scene[0].getParent().getParent(), progress.newChild(SUB_SIZE));
								
								// The rule file goes into the project's rules folder. If a file
								// with that name exists, incrementFileName picks a new name so the
								// old file is kept.
								IFile file = scene[0].getProject().getFile(new Path(CEFolder.RULES + "/" + ruleFile.getRuleFileName()));
								if (file.exists()) file = IOUtilitiesWorkspace.incrementFileName(file);
								file.create(ruleFile.getContent(), true, progress.newChild(SUB_SIZE));
								
								// Polls once a second, at most 60 times, which is about a minute,
								// until the created file is reported to exist.
								int numTries = 0;
								while (numTries < 60 && !file.exists()) {
									ThreadUtilities.sleep(1000);
									++numTries;
								}
								
								List<CEMeshLayer> meshes = model[0].findLayers(CEMeshLayer.class);
								for (CEMeshLayer mesh : meshes) mesh.setVisible(true); // show loaded meshes
								
								CEObjectAttributeMap attributes = model[0].getAttributeMap();
								// Binary UUID strings written as ".src" markers beside attribute
								// values: the user marker on block lot areas, and the object and
								// shape markers on street segment values.
								String tuuid = UUIDGen.asBinaryString(CEObjectAttributeMap.USER_UUID);
								String ouuid = UUIDGen.asBinaryString(CEObjectAttributeMap.OBJECT_UUID);
								String suuid = UUIDGen.asBinaryString(CEObjectAttributeMap.SHAPE_UUID);
								
								for (CEStreetLayer layer : model[0].findLayers(CEStreetLayer.class)) {
									layer.setVisible(true);
									
									for (CEStreetBlock block : layer.getAllBlocks()) {
										attributes.putNoUpdate(block, "/ce/block/lotAreaMin.src", tuuid);
										// Each street block gets a minimum lot area of 1500 and a
										// maximum of 3000. Each value's .src marker is written
										// with putNoUpdate before the value itself is put.
										attributes.put(block, "/ce/block/lotAreaMin", 1500.0);
										
										attributes.putNoUpdate(block, "/ce/block/lotAreaMax.src", tuuid);
										attributes.put(block, "/ce/block/lotAreaMax", 3000.0);
									}
									
									if (ruleFile.patchStreets()) {
										for (ICELayerObject object : layer.getLayerObjects()) {
											if (object instanceof CEStreetSegment) {
												attributes.putNoUpdate(object, "/ce/rule/connectionEnd.src", ouuid);
												attributes.putNoUpdate(object, "/ce/rule/connectionStart.src", ouuid);
												attributes.putNoUpdate(object, "/ce/rule/streetWidth.src", suuid);
												attributes.putNoUpdate(object, "/ce/rule/laneWidth.src", suuid);
											}
										}
									}
								}
								
								// set the CGA rule file on the street derivables
								IDerivable[] droots = CGAUtilities.findDerivables(model[0].findLayers(CEStreetLayer.class).toArray());
								// The rule base uses the final file name, which may differ from
								// the rule file's own name after incrementFileName.
								for (IDerivable root : droots) root.setRuleBase(file.getName());
								
								ChangeCore.flushAllCores();
								
								// enable CGA derivation for street roots and trigger it
								droots = CGAUtilities.findDerivables(model[0].findLayers(CEStreetLayer.class).toArray());
								for (IDerivable root : droots) root.setDeriveAutomatically(true);
								CGAUtilities.deriveMultiple(Exec.ASYNC, droots);
								
								CEModelProvider.getDefault().storeDocument(sceneFile, model[0]);
							}
						} catch (Throwable t) {
							// Any failure in rule setup is only logged, so the view reset that
							// follows is still scheduled.
							log.warning(t);
						}
					}
				}, Exec.SYNC);

				// Scheduled with Exec.ASYNC, unlike the blocks before it.
				ExecDomain.SWT.schedule(new GuardedRunnable() {
					@Override
					protected void runGuarded() throws Throwable
					{
						CE3DView[] views = WorkbenchUtilities.getViews(CE3DView.class, true);
						for (CE3DView view : views) {
							view.resetView(C3DCameras.Defaults.Perspective);
							view.getOnscreen().getRenderModeActions().getFrameActions().frameAll();
						}
						
						if (ruleFile != null && ruleFile.panorama != null) {
							// Uses the first panorama layer; get(0) throws if the model has none.
							model[0].findLayers(CEPanoramaLayer.class).get(0).getFieldInfo("Environment Map").trySet(ruleFile.panorama);
						}
						
						if (ruleFile != null && ruleFile.light != null) {
							CELightLayer layer = model[0].findLayers(CELightLayer.class).get(0);
							layer.getFieldInfos();
							
							// The light string holds semicolon-separated field=value pairs. For
							// example, "key=0.5;other=1.2" sets field key to 0.5f and field other
							// to 1.2f.
							for (String material : TextUtilities.split(ruleFile.light, ';')) {
								String tokens[] = TextUtilities.split(material, '=');
								layer.getFieldInfo(tokens[0]).trySet(Float.valueOf(tokens[1]));
							}
						}
						
						model[0].getSelectionProvider().clearSelection();
					}
				}, Exec.ASYNC);
			}
		} catch (Exception e) {
			// Any failure is wrapped in InvocationTargetException, and the monitor is marked done
			// on every path.
			throw new InvocationTargetException(e);
		} finally {
			mainMonitor.done();
		}
	}
}
