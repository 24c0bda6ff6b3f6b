/*
 * A four-page Eclipse wizard that asks for a project, a scene inside it, street growth settings
 * and a rule file, then on Finish hands everything to a CreateScene operation run in the wizard
 * container. addPages fixes the page order, and performFinish and getNextPage reach pages by
 * position (0 project, 1 scene, last rule chooser), so reordering needs those casts updated.
 * page2cmd links each algorithm page to the command that built it, so performFinish can collect
 * the commands. selection and canFinish back the scripting interface.
 */
package com.talmetra.cityengine.citywizard;

import com.talmetra.cestreet.command.GrowStreetsCommand;
import com.talmetra.ceui.commands.CEAlgoCommand;
import com.talmetra.ceui.wizards.CEAlgoWizardPage;
import com.talmetra.ceui.wizards.NewSceneWizardPage;
import com.talmetra.cityengine.version.CEFolder;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.corebounce.collections.IdentityHashMap;
import org.corebounce.io.WorkspaceResources;
import org.corebounce.rcp.Log;
import org.corebounce.script.IScriptableNewWizard;
import org.corebounce.util.TextUtilities;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;

/**
 * NewCityWizard Wizard to create a new CityEngine project with a scene.
 *
 */
public class NewCityWizard extends Wizard implements IScriptableNewWizard {

	static final Log log = Activator.getDefault().log;

	private ISelection selection;
	/**
	 * Returned by canFinish(), which overrides Wizard.canFinish() and so decides whether Finish is
	 * enabled; init resets it to false and only setCanFinish turns it on.
	 */
	private boolean canFinish;

	IWizardPage[] pages;
	/**
	 * Keyed by identity, so lookups find only the exact page instances registered in
	 * newAlgoWizardPage.
	 */
	Map<IWizardPage, CEAlgoCommand<?,?>> page2cmd = new IdentityHashMap<>();

	public NewCityWizard() {
		super();
		setNeedsProgressMonitor(true);
	}

	/**
	 * Adding the page to the wizard.
	 */
	@Override
	public void addPages() {
		// Position matters: performFinish casts pages[0], pages[1] and the last entry, and
		// getNextPage walks this array.
		pages = new IWizardPage[] {
				newProjectPage(),
				new NewSceneWizardPage(true),
				newAlgoWizardPage(new GrowStreetsCommand(), I18N.GROW_STREETS.value()),
				new ChooseRulesWizardPage()
		};
		for (IWizardPage page : pages) {
			page.setWizard(this);
			addPage(page);
		}
	}

	private IWizardPage newProjectPage() {
		final WizardNewProjectCreationPage newProjectWizard = new WizardNewProjectCreationPage("NewProjectWizard");
		newProjectWizard.setTitle(I18N.PROJECT_FOLDER.value());
		newProjectWizard.setDescription(I18N.NAME_YOUR_NEW_AppName_APP_NAME_PROJECT.value("CityEngine"));
		newProjectWizard.setImageDescriptor(ImageDescriptor.createFromFile(getClass(), "/icons/16x16.png"));
		return newProjectWizard;
	}

	private IWizardPage newAlgoWizardPage(CEAlgoCommand<?, ?> command, String title) {
		// The command builds its own page; registering the pair here lets performFinish recover
		// the command from the page.
		IWizardPage result = command.createPage(title);
		page2cmd.put(result, command);
		return result;
	}

	/**
	 * This method is called when 'Finish' button is pressed in the wizard. We will create an operation and run it
	 * using wizard as execution context.
	 */
	@Override
	public boolean performFinish() {

		final List<CEAlgoCommand<?, ?>> algorithms = new LinkedList<>();
		// Commands are collected in page order; pages that are not CEAlgoWizardPage instances
		// contribute nothing.
		for (IWizardPage page : getPages()) {
			if (page instanceof CEAlgoWizardPage) {
				algorithms.add(page2cmd.get(page));
			}
		}

		// Project location and name come from page 0, the container and file name from page 1
		// (with ".cej" passed to ensureExtension), and the rule file from the last page.
		final CreateScene op =
				new CreateScene(getShell(),
						((WizardNewProjectCreationPage)pages[0]).getLocationPath(),
						((WizardNewProjectCreationPage)pages[0]).getProjectName(),
						((NewSceneWizardPage)pages[1]).getContainerName(),
						TextUtilities.ensureExtension(((NewSceneWizardPage)pages[1]).getFileName(), ".cej"),
						null,
						algorithms,
						((ChooseRulesWizardPage)pages[pages.length - 1]).getRuleFile());
		try {
			// Runs forked and not cancelable in the wizard's container with its progress monitor;
			// errors from the operation arrive wrapped in InvocationTargetException.
			getContainer().run(true, false, op);
			return true;
		} catch (InterruptedException e) {
			return false;
		} catch (InvocationTargetException e) {
			// Shows the wrapped cause's message; returning false keeps the wizard open.
			Throwable realException = e.getTargetException();
			MessageDialog.openError(getShell(), I18N.ERROR.value(), realException.getMessage());
			return false;
		}
	}

	/**
	 * We will accept the selection in the workbench to see if we can initialize from it.
	 * @see IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
	 */
	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		// Stores the workbench selection and clears canFinish, so Finish stays disabled until
		// setCanFinish is called.
		this.selection = selection;
		canFinish = false;
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		// On leaving the project page, the selection is pointed at the SCENES folder of the named
		// project before the scene page is re-initialized.
		WizardNewProjectCreationPage project = (WizardNewProjectCreationPage)pages[0];
		if (page == project) {
			selection = new StructuredSelection(CEFolder.SCENES.getFolder(WorkspaceResources.getWorkspaceRoot().getProject(project.getProjectName()), false));
			((NewSceneWizardPage)pages[1]).initialize();
		}
		// The next page is the following array entry, or null after the last page or for a page
		// not in the array.
		for (int i = 0; i < pages.length; i++) {
			if (pages[i] == page) {
				return i + 1 < pages.length ? pages[i + 1] : null;
			}
		}
		return null;
	}

	/**
	 * @see IScriptableNewWizard#canFinish()
	 */
	public boolean canFinish() {
		return canFinish;
	}

	/**
	 * @see IScriptableNewWizard#needsProgressMonitor()
	 */
	public boolean needsProgressMonitor() {
		return true;
	}

	/**
	 * @see IScriptableNewWizard#setCanFinish()
	 */
	public void setCanFinish() {
		this.canFinish = true;
	}

	/**
	 * @see IScriptableNewWizard#canHandle(String)
	 */
	public boolean canHandle(String path) {
		return false;
	}

	/**
	 * @see IScriptableNewWizard#getSelection()
	 */
	public ISelection getSelection() {
		return selection;
	}

	/**
	 * @see IScriptableNewWizard#getSelectedFile()
	 */
	public IFile getSelectedFile() {
		return null;
	}

	/**
	 * @see IScriptableNewWizard#getResult()
	 */
	public Collection<?> getResult() {
		return Collections.emptySet();
	}
}
