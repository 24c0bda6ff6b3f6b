/*
 * Describes one rule-file entry read from a configuration element: the rule file, panorama, light,
 * icon and asset list, each resolved against the bundle of the contributing namespace. getContent
 * opens the rule file from that bundle. copyAssets copies every listed asset into a target
 * container: it unzips .zip assets, mirrors entries ending in '/' as folders and copies other
 * entries singly, then refreshes the container. Failures are logged as warnings per asset and do
 * not stop the rest.
 */
package com.talmetra.cityengine.citywizard;

import com.talmetra.cityengine.version.CEFolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.util.Enumeration;

import org.corebounce.io.IOUtilities;
import org.corebounce.io.WorkspaceResources;
import org.corebounce.rcp.Log;
import org.corebounce.threads.Exec;
import org.corebounce.util.ClassUtilities;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

public class WizardRuleFile {

	private static final Log log = Activator.getDefault().log;

	String description;
	String file;
	String panorama;
	String light;
	String nsId;
	String icon;
	String[] assets;

	public WizardRuleFile(IConfigurationElement e) {
		description = e.getAttribute("description");
		file = e.getAttribute("file");
		icon = e.getAttribute("icon");
		panorama = e.getAttribute("panorama");
		light = e.getAttribute("light");
		nsId = e.getNamespaceIdentifier();
		String assets = e.getAttribute("assets");
		if (assets != null) {
			// Entries may be split by comma, semicolon or colon, e.g. "a.zip;b/" gives ["a.zip",
			// "b/"]; a missing attribute gives an empty array, so copyAssets copies nothing.
			this.assets = assets.split("[,;:]");
		} else {
			this.assets =  ClassUtilities.EMPTY_StringA;
		}
	}

	public InputStream getContent() throws IOException {
		// Opened from the contributing bundle with argument substitution off.
		return FileLocator.openStream(Platform.getBundle(nsId), new Path(file), false);
	}

	public void copyAssets(IContainer envtFolder, IProgressMonitor monitor) {
		for (String asset : assets) {
			if (asset.endsWith(".zip")) { //NON NLS
				try {
					// The asset's file name becomes the temp file suffix. The temp file is deleted
					// whether or not the unzip succeeds.
					final File zip = File.createTempFile("citywizard", Paths.get(asset).getFileName().toString());
					try {
						try (InputStream inStream = FileLocator.openStream(Platform.getBundle(nsId), new Path(asset), false)) {
							IOUtilities.copy(inStream, zip);
						}
						// Extracts straight into the container's file-system location, so the
						// workspace sees those files only after the refresh at the end.
						IOUtilities.unzip(zip, WorkspaceResources.toFile(envtFolder), false);
					} finally {
						IOUtilities.delete(zip);
					}
				} catch (Throwable t) {
					log.warning(t);
				}
			} else {
				// Non-zip assets go under the ASSETS folder of the container and keep their
				// relative path.
				final Path fileInAssets = new Path(CEFolder.ASSETS + "/" + asset); //NON NLS
				if (asset.endsWith("/")) { // it's a directory
					try {
						IFolder folder = envtFolder.getFolder(fileInAssets);
						WorkspaceResources.createFolder(folder);
						// Entry paths are relative to the bundle root (e.g.
						// "assets/trees/oak.obj") and are reused unchanged as paths inside
						// envtFolder.
						Enumeration<String> paths = Platform.getBundle(nsId).getEntryPaths("/assets/" + asset); //NON NLS
						while (paths.hasMoreElements()) {
							final String p = paths.nextElement();
							final IPath iPath = new Path(p);
							IFile target = envtFolder.getFile(iPath);
							try {
								InputStream inputStream = FileLocator.openStream(Platform.getBundle(nsId), iPath, false);
								if (target.exists()) {
									// An existing file is overwritten (force true, no local
									// history) rather than letting create fail.
									target.setContents(inputStream, true, false, monitor);
								} else {
									target.create(inputStream, true, monitor);
								}

							} catch (Exception e) {
								log.warning(e);
							}
						}
					} catch (Throwable t) {
						log.warning(t);
					}
				} else {
					final IFile target = envtFolder.getFile(fileInAssets);
					try {
						InputStream inputStream = FileLocator.openStream(Platform.getBundle(nsId), fileInAssets, false);
						if (target.exists()) {
							target.setContents(inputStream, true, false, monitor);
						} else {
							target.create(inputStream, true, monitor);
						}
					} catch (Exception e) {
						log.warning(e);
					}
				}
			}
		}

		try {
			WorkspaceResources.refresh(envtFolder, Exec.SYNC);
		} catch (Throwable t) {
			log.warning(t);
		}
	}

	public String getPanoramaFileName() {
		// Drops a leading DATA folder name and the separator after it; e.g. if DATA printed as
		// "data", "data/sky.jpg" would become "sky.jpg". Other values are returned unchanged.
		return panorama.startsWith(CEFolder.DATA.toString()) ? panorama.substring(CEFolder.DATA.toString().length() + 1) : panorama;
	}

	public String getRuleFileName() {
		// Same stripping as for the panorama, but for a leading RULES folder.
		return file.startsWith(CEFolder.RULES.toString()) ? file.substring(CEFolder.RULES.toString().length() + 1) : file;
	}

	/**
	 * Checks if streets should be patched. For international style, streets should be patched.
	 * @return true if streets should be patched.
	 */
	public boolean patchStreets() {
		// A case-insensitive substring test on the rule file name, e.g. "International_City.cga"
		// yields true.
		return getRuleFileName().toLowerCase().contains("international");
	}

}
