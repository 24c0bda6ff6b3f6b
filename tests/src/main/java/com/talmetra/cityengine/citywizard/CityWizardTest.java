/*
 * Each test opens the city wizard from the workbench's new-wizard registry in a non-blocking
 * dialog, types a project name on the first page and presses Next, Back and Finish by calling the
 * dialog's button handlers. It chooses a rule by selecting a button on the fourth page. While the
 * dialog's shell exists, a timer closes every shell titled "Error" and keeps its label texts, so a
 * test can check a failure without an error box blocking it. After Finish, the helper drains
 * pending display events. The tests then read the project files in the workspace and the layers
 * and attributes of the provider's current model.
 */
package com.talmetra.cityengine.citywizard;

import static org.junit.jupiter.api.Assertions.*;

import com.esri.lang.cga.CGABackendInfo.Type;
import com.talmetra.cemodel.CEModel;
import com.talmetra.cemodel.CEModelProvider;
import com.talmetra.cemodel.environment.CELightLayer;
import com.talmetra.cemodel.environment.CEPanoramaLayer;
import com.talmetra.cestreet.CEStreetLayer;
import com.talmetra.ceui.wizards.NewSceneWizardPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.corebounce.adapters.AdaptableHelper;
import org.corebounce.caf.Flags;
import org.corebounce.video.StillFrameSource;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

public class CityWizardTest {

	/** The wizard as File > New... creates it, in a dialog whose buttons the test presses. */
	static class Dialog extends WizardDialog {
		final NewCityWizard wizard;
		/** The texts of the error dialog that the wizard showed, closed at once. */
		String error;

		/**
		 * The order matters: init must run before open(), and open() returns at once because
		 * blocking is off. Page 0's controls exist only after open(), so its first text field gets
		 * the project name last.
		 */
		Dialog(NewCityWizard wizard, String project) {
			super(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
			this.wizard = wizard;
			wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
			setBlockOnOpen(false);
			open();
			Display display = getShell().getDisplay();
			// The runnable re-arms itself every 100 ms and stops once the dialog is closed and
			// getShell() is null. Each error box is closed, and its label texts become one string
			// such as "[a, b]".
			display.timerExec(100, new Runnable() {
				@Override
				public void run() {
					if (getShell() == null) return;
					for (Shell shell : display.getShells()) if ("Error".equals(shell.getText())) {
						error = controls(shell, Label.class).stream().map(Label::getText).toList().toString();
						shell.close();
					}
					display.timerExec(100, this);
				}
			});
			controls(wizard.pages[0].getControl(), Text.class).get(0).setText(project);
		}

		/**
		 * The wizard comes from the registry under the id Activator.ID + ".NewCityWizard", the
		 * same way File > New... gets it, and is cast to NewCityWizard.
		 */
		static Dialog open(String project) throws Exception {
			return new Dialog((NewCityWizard) PlatformUI.getWorkbench().getNewWizardRegistry()
					.findWizard(Activator.ID + ".NewCityWizard").createWizard(), project);
		}

		void next(int times) {
			for (int i = 0; i < times; i++) nextPressed();
		}

		void back() {
			backPressed();
		}

		void finish() {
			finishPressed();
		}

		/**
		 * setSelection alone sends no Selection event in SWT, so the listeners are notified
		 * explicitly. The rule index counts every Button under page 3's control in tree order.
		 */
		void select(int rule) {
			Button button = controls(wizard.pages[3].getControl(), Button.class).get(rule);
			button.setSelection(true);
			button.notifyListeners(SWT.Selection, new Event());
		}
	}

	/**
	 * Depth-first and parent before children, with the control itself included. Indexes such as
	 * "first Text" therefore follow widget creation order.
	 */
	static <T> List<T> controls(Control control, Class<T> type) {
		List<T> result = new ArrayList<>();
		if (type.isInstance(control)) result.add(type.cast(control));
		if (control instanceof Composite c) for (Control child : c.getChildren()) result.addAll(controls(child, type));
		return result;
	}

	/** Walks the wizard with that rule file, finishes it and returns the project. */
	static IProject finish(String project, int rule) throws Exception {
		// next(3) moves from page 0 to page 3, the rule page. The readAndDispatch loop runs until
		// no event is pending, so work that finish posted to the display is done before the error
		// check and the workspace lookup.
		Dialog dialog = Dialog.open(project);
		dialog.next(3);
		dialog.select(rule);
		dialog.finish();
		while (Display.getCurrent().readAndDispatch());
		assertNull(dialog.error);
		return ResourcesPlugin.getWorkspace().getRoot().getProject(project);
	}

	/**
	 * This is the first street layer of the current model, which the last finish replaced.
	 */
	static CEStreetLayer streets() {
		return CEModelProvider.getDefault().getCurrentModel().findLayers(CEStreetLayer.class).get(0);
	}

	@Test
	public void wizardWalksItsFourPages() throws Exception {
		Dialog dialog = Dialog.open("walk");
		assertEquals("Project Folder", dialog.wizard.pages[0].getTitle());
		assertEquals("Name your new CityEngine project", ((org.eclipse.jface.wizard.WizardPage) dialog.wizard.pages[0]).getDescription());
		// On page 1 the scene container defaults to /<project>/scenes.
		dialog.next(1);
		assertEquals("/walk/scenes", ((NewSceneWizardPage) dialog.getCurrentPage()).getContainerName());
		dialog.next(1);
		assertEquals("Grow Streets", dialog.getCurrentPage().getTitle());
		// The wizard cannot finish on page 2, "Grow Streets", and can finish on page 3. Back from
		// page 2 returns to pages[1].
		assertFalse(dialog.wizard.canFinish());
		dialog.back();
		assertSame(dialog.wizard.pages[1], dialog.getCurrentPage());
		dialog.next(2);
		assertEquals("Choose Rules", dialog.getCurrentPage().getTitle());
		assertTrue(dialog.wizard.canFinish());
		dialog.close();
	}

	@Test
	public void rulesPageOffersEachContribution() throws Exception {
		Dialog dialog = Dialog.open("rules");
		dialog.next(3);
		ChooseRulesWizardPage page = (ChooseRulesWizardPage) dialog.getCurrentPage();
		List<Button> buttons = controls(page.getControl(), Button.class);
		// There is one button per contributed rule file, in contribution order, and the first is
		// selected by default. getRuleFile follows the selection: 0 gives the first rule and
		// select(1) gives the second.
		assertEquals(List.of("International City", "Modern Streets"), buttons.stream().map(Button::getText).toList());
		assertNotNull(buttons.get(1).getImage());
		assertTrue(buttons.get(0).getSelection());
		assertSame(page.rules.get(0), page.getRuleFile());
		assertEquals("sky.png", page.getRuleFile().getPanoramaFileName());
		dialog.select(1);
		assertSame(page.rules.get(1), page.getRuleFile());
		dialog.close();
	}

	@Test
	public void finishCreatesTheCity() throws Exception {
		IProject project = finish("intl", 0);
		String scene = new String(project.getFile("scenes/newCity.cej").readAllBytes());
		// The scene text shows the 33 derived objects with the chosen rule. It also shows block
		// attributes and a street width parameter patched onto segment 0.
		assertTrue(scene.contains("objects=33 rule=international_city.cga derive=true"), scene);
		assertTrue(scene.contains("CEStreetBlock 24 /ce/block/lotAreaMax=3000.0"), scene);
		assertTrue(scene.contains("CEStreetSegment 0 /ce/rule/streetWidth.src=src:shape-params"), scene);
		for (String file : new String[] { "rules/international_city.cga", "data/sky.png", "assets/facades/wall.png", "assets/tree.png" }) {
			assertTrue(project.getFile(file).exists(), file);
		}
		CEModel model = CEModelProvider.getDefault().getCurrentModel();
		assertEquals(1500.0, model.getAttributeMap().get(streets().getAllBlocks().get(0)).get("/ce/block/lotAreaMin"));
		assertEquals("data/sky.png", model.findLayers(CEPanoramaLayer.class).get(0).getFieldInfo("Environment Map").get());
		assertEquals(0.4f, model.findLayers(CELightLayer.class).get(0).getFieldInfo("Ambient Intensity").get());
	}

	@Test
	public void finishingAgainKeepsTheFirstRuleFile() throws Exception {
		IProject project = finish("again", 0);
		byte[] first = project.getFile("rules/international_city.cga").readAllBytes();
		// The second finish into the same project leaves the edited rule file as it is. It writes
		// the rule again as international_city1.cga and the scene as newCity1.cej.
		project.getFile("rules/international_city.cga").setContents("edited".getBytes(), true, false, null);
		finish("again", 0);
		assertEquals("edited", new String(project.getFile("rules/international_city.cga").readAllBytes()));
		assertArrayEquals(first, project.getFile("rules/international_city1.cga").readAllBytes());
		assertTrue(project.getFile("scenes/newCity1.cej").exists());
	}

	@Test
	public void otherRuleFileLeavesSegmentsUnpatched() throws Exception {
		finish("modern", 1);
		// With the second rule, street segment 0 gets no attributes: its attribute map is empty.
		assertEquals(Map.of(), CEModelProvider.getDefault().getCurrentModel().getAttributeMap().get(streets().getLayerObjects().get(0)));
		assertTrue(streets().toString().contains("rule=modern_streets.cga"));
	}

	@Test
	public void failingFinishKeepsTheWizardOpen() throws Exception {
		Dialog dialog = Dialog.open("broken");
		dialog.next(1);
		// The container is changed to a folder that does not exist, and next(2) goes from page 1
		// to page 3. performFinish then returns false, and the timer has captured the error box's
		// text.
		controls(dialog.getCurrentPage().getControl(), Text.class).get(0).setText("/broken/nowhere");
		dialog.next(2);
		assertFalse(dialog.wizard.performFinish());
		assertTrue(dialog.error.contains("Container \"/broken/nowhere\" does not exist."), dialog.error);
		dialog.close();
	}

	@Test
	public void mapsAddTheirLayers() throws Exception {
		IProject project = finish("maps", 1);
		Maps maps = new Maps();
		AdaptableHelper helper = new AdaptableHelper();
		helper.add("maps", maps);
		// configure gives the Obstacle field a file-open flag whose value is the readable pixmap
		// extensions. copyTempaltesToTempAndInitFields is then called before addLayers, which
		// writes the three Zurich maps under maps/ in the project and adds a FLOAT "elevation"
		// layer and a BOOL "obstacle" layer.
		maps.configure(helper, "maps", false);
		assertArrayEquals(StillFrameSource.getPixmapExtensions(), (Object[]) helper.getFieldInfo("maps.Obstacle").getFlag(Flags.Flag.FS_FILE_OPEN));
		maps.copyTempaltesToTempAndInitFields(helper, "maps");
		CEModel model = CEModelProvider.getDefault().getCurrentModel();
		maps.addLayers(model);
		for (String map : new String[] { "heightmap", "obstacle", "texture" }) {
			assertTrue(project.getFile("maps/zurich_" + map + "_10x10km.png").exists(), map);
		}
		assertEquals("Heightmap", model.findAttributeLayers(Type.FLOAT, "elevation").get(0).getLabel());
		assertEquals("Obstacle", model.findAttributeLayers(Type.BOOL, "obstacle").get(0).getLabel());
	}
}
