/*
 * Holds the scene size, maximum elevation and three image paths (heightmap, texture, obstacle)
 * that a wizard edits through AdaptableField-annotated members, and turns those images into layers
 * of a model. copyTempaltesToTempAndInitFields extracts the bundled example images to a temp
 * folder and tries to set the three path fields through the helper. configure marks the same
 * fields as file-open choosers for pixmap extensions. addLayers copies each existing image into
 * the current project's MAPS folder and adds function-attribute layers for them. Helper keys are
 * built as id + '.' + field name, so id must be the one the fields were registered under.
 */
package com.talmetra.cityengine.citywizard;

import com.talmetra.ceattribute.CEFunctionAttributeLayer;
import com.talmetra.ceattribute.wizards.HeightmapWizardPage;
import com.talmetra.ceattribute.wizards.ObstacleWizardPage;
import com.talmetra.ceattribute.wizards.PixmapWizardPage;
import com.talmetra.cemodel.CELayerFactory;
import com.talmetra.cemodel.CEModel;
import com.talmetra.ceui.LayerOperations;
import com.talmetra.cityengine.version.CEFolder;
import com.talmetra.lang.cga.CEProjectFolders;
import com.talmetra.lang.cga.FunctionEvaluation;

import java.io.File;
import java.io.InputStream;

import org.corebounce.adapters.AdaptableHelper;
import org.corebounce.caf.AdaptableField;
import org.corebounce.caf.Flags;
import org.corebounce.io.IOUtilities;
import org.corebounce.io.IOUtilitiesWorkspace;
import org.corebounce.io.WorkspaceResources;
import org.corebounce.operations.OperationManager;
import org.corebounce.ui.WidgetFactory;
import org.corebounce.video.StillFrameSource;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;

public class Maps {

	/**
	 * Field names for the adaptable members; the three map names also act as helper key suffixes,
	 * as the second entry of each TEMPLATES pair and as layer labels in addLayers.
	 */
	private static final String F_SCENE_SIZE = "Dimension";
	private static final String F_ELEVATION = "Max. Elevation";
	private static final String F_HEIGHTMAP = "Heightmap";
	private static final String F_TEXTURE = "Texture";
	private static final String F_OBSTACLE = "Obstacle";

	/**
	 * the width and height of Scene
	 */
	@AdaptableField(name=F_SCENE_SIZE, prefix="01")
	float sceneSize = 10000;

	/**
	 * the max. height of the Scene
	 */
	@AdaptableField(name=F_ELEVATION, prefix="02")
	float maxElevation = 400;

	/**
	 * Path to a heightmap file. A heightmap is a gray-scale image where
	 * the brightness specifies the altitude of a location.
	 */
	private String heightmap = "";

	/**
	 * Path to a texture map file.
	 */
	private String texturemap = "";

	/**
	 * Path to an obstacle map file.
	 */
	private String obstaclemap = "";

	/**
	 * Pairs of bundled resource name and the field it initializes;
	 * copyTempaltesToTempAndInitFields reads entries i and i+1 in steps of two, so the array must
	 * keep an even length.
	 */
	private static final String TEMPLATES[] = new String[]
			{
					"zurich_heightmap_10x10km.png", F_HEIGHTMAP,
					"zurich_obstacle_10x10km.png", F_OBSTACLE,
					"zurich_texture_10x10km.png",  F_TEXTURE,
			};

	@AdaptableField(name=F_HEIGHTMAP)
	public void setHeightmap(String heightmap) {
		this.heightmap = heightmap;
	}

	/**
	 * The getter carries the ordering prefix and the preference key shared by all three map
	 * fields, while the setter above only names the field.
	 */
	@AdaptableField(name=F_HEIGHTMAP, prefix = "30", prefKey = "scene.wizard.maps")
	public String getHeightmap() {
		return heightmap;
	}

	@AdaptableField(name=F_TEXTURE)
	public void setTexturemap(String texturemap) {
		this.texturemap = texturemap;
	}

	@AdaptableField(name=F_TEXTURE, prefix = "31", prefKey = "scene.wizard.maps")
	public String getTexturemap() {
		return texturemap;
	}

	@AdaptableField(name=F_OBSTACLE)
	public void setObstaclemap(String obstaclemap) {
		this.obstaclemap = obstaclemap;
	}

	@AdaptableField(name=F_OBSTACLE, prefix = "32", prefKey = "scene.wizard.maps")
	public String getObstaclemap() {
		return obstaclemap;
	}

	/**
	 * Limits the three path fields to file-open selection with the extensions StillFrameSource
	 * reports for pixmaps; newAdditionalParameter is not read.
	 */
	public void configure(AdaptableHelper helper, String id, boolean newAdditionalParameter) {
		helper.getFieldInfo(id +'.'+ F_HEIGHTMAP).set(Flags.Flag.FS_FILE_OPEN, StillFrameSource.getPixmapExtensions());
		helper.getFieldInfo(id +'.'+ F_TEXTURE).set(Flags.Flag.FS_FILE_OPEN, StillFrameSource.getPixmapExtensions());
		helper.getFieldInfo(id +'.'+ F_OBSTACLE).set(Flags.Flag.FS_FILE_OPEN, StillFrameSource.getPixmapExtensions());
	}

	/**
	 * Copies the heightmap, texture map and obstacle map into the workspace and adds a layer for each.
	 */
	public void addLayers(CEModel model) {
		// Clamped to at least 1 so a zero or negative scene size still gives a usable extent, e.g.
		// sceneSize 0 becomes 1.
		final float size = Math.max(1, sceneSize);
		// Placement shared by every createAttribute call below: two zeros, the clamped size twice
		// and the ordinal of Location.CENTER.
		final double[] center = new double[] { 0, 0, size, size, WidgetFactory.Location.CENTER.ordinal() }; //NON NLS
		CEFunctionAttributeLayer layer;

		final File heightmapFile = new File(heightmap);
		final File textureFile = new File(texturemap);
		final File obstacleFile = new File(obstaclemap);
		// Each copy yields the workspace file name or null, and a null skips the matching layer
		// below; copying runs before the try, and its failures are already turned into null.
		final String heightmap_wr = copyToWorkspaceIfSourceExists(heightmapFile);
		final String texturemap_wr = copyToWorkspaceIfSourceExists(textureFile);
		final String obstaclemap_wr = copyToWorkspaceIfSourceExists(obstacleFile);

		try {
			// Relocation is suspended while layers are added and re-enabled in the finally block,
			// even if a layer operation throws.
			model.preventRelocate();

			// With both images present one combined layer is built: the heightmap's brightness
			// maps to heights from 0 to maxElevation (clamped to at least 1), and the texture is
			// passed as the second image.
			if (heightmap_wr != null && texturemap_wr != null) {
				layer = CELayerFactory.createLayer(CEFunctionAttributeLayer.class);
				layer.setLabel(F_HEIGHTMAP);
				if (HeightmapWizardPage.createAttribute(layer, heightmap_wr, texturemap_wr, FunctionEvaluation.Channel.BRIGHTNESS, 0, Math.max(1, maxElevation), center) != null) {
					layer.setYOffset(-3);
				}
				LayerOperations.addLayer(OperationManager.OP.COMMIT, model, new LayerOperations.NewState(model, layer));
			} else {
				if (heightmap_wr != null) {
					layer = CELayerFactory.createLayer(CEFunctionAttributeLayer.class);
					layer.setLabel(F_HEIGHTMAP);
					// Without a texture the heightmap fills the second image slot as well.
					if (HeightmapWizardPage.createAttribute(layer, heightmap_wr, heightmap_wr, FunctionEvaluation.Channel.BRIGHTNESS, 0, Math.max(1, maxElevation), center) != null) {
						layer.setYOffset(-3);
					}
					LayerOperations.addLayer(OperationManager.OP.COMMIT, model, new LayerOperations.NewState(model, layer));
				}
				// A texture without a heightmap becomes its own pixmap layer.
				if (texturemap_wr != null) {
					layer = CELayerFactory.createLayer(CEFunctionAttributeLayer.class);
					layer.setLabel(F_TEXTURE);
					PixmapWizardPage.createAttribute(layer, texturemap_wr, center);
					LayerOperations.addLayer(OperationManager.OP.COMMIT, model, new LayerOperations.NewState(model, layer));
				}
			}
			// The obstacle layer is added regardless of the other two and starts hidden, using the
			// brightness channel with 0.5f as its value argument.
			if (obstaclemap_wr != null)  {
				layer = CELayerFactory.createLayer(CEFunctionAttributeLayer.class);
				layer.setLabel(F_OBSTACLE);
				layer.setVisible(false);
				ObstacleWizardPage.createAttribute(layer, FunctionEvaluation.Channel.BRIGHTNESS, 0.5f, obstaclemap_wr, center);
				LayerOperations.addLayer(OperationManager.OP.COMMIT, model, new LayerOperations.NewState(model, layer));
			}
		} finally {
			model.allowRelocate(true);
		}
	}

	/**
	 * Streams each bundled template from the plugin's /maps folder into ce_map_examples under the
	 * temp directory, tries to set the paired field to the copy's absolute path and schedules the
	 * copy for deletion at JVM exit. A failure for one template is swallowed and the loop moves
	 * on, so that field keeps its previous value.
	 */
	public void copyTempaltesToTempAndInitFields(AdaptableHelper helper, String id) {
		final File mapdir = new File(IOUtilities.getTempDir(), "ce_map_examples");
		// The result of mkdirs is not checked; if the folder is missing, each copy fails and is
		// swallowed.
		mapdir.mkdirs();
		File file;
		for (int i = 0; i < TEMPLATES.length; i+=2) {
			try {
				file = new File(mapdir, TEMPLATES[i]);
				try (InputStream is = FileLocator.openStream(Activator.getDefault().getBundle(), new Path("/maps/" + TEMPLATES[i]), true)) { //NON NLS
					IOUtilities.copy(is, file);
				}
				helper.getFieldInfo(id +'.'+ TEMPLATES[i+1]).trySet(file.getAbsolutePath());
				file.deleteOnExit();
			} catch (Throwable e) {
				// GULP
			}
		}
	}

	/**
	 * Copy file to workspace. If file already exists then increment basename.
	 * @param file
	 * @return file name in workspace or null if the file does not exist or copying fails.
	 */
	private static String copyToWorkspaceIfSourceExists(File file) {
		try {
			if (!file.exists())
				return null;
			// Targets the MAPS folder of the current project.
			IContainer mapfolder = CEProjectFolders.getContainer(CEFolder.MAPS, CEFolder.getCurrentProject(), true);
			IFile targetFile = mapfolder.getFile(new Path(file.getName()));
			// do not show dialog to enter another name
			if (targetFile.exists()) {
				// A name clash yields an incremented name instead of an overwrite or a prompt, so
				// the returned name may differ from the source name, and addLayers uses the
				// returned one.
				targetFile = IOUtilitiesWorkspace.incrementFileName(targetFile);
			}
			WorkspaceResources.copy(file, targetFile);
			// Only the bare file name is returned, not a path.
			return targetFile.getName();
		} catch (Throwable e) {
			// GULP
			return null;
		}
	}

}
