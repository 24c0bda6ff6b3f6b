package com.talmetra.cityengine.citywizard;

import org.corebounce.rcp.IDUtilities;
import org.corebounce.rcp.Log;
import org.eclipse.core.runtime.Plugin;

public class Activator extends Plugin
{
	static public final String ID = IDUtilities.id(Activator.class);
	
	//The shared instance
	private static Activator plugin;
	
	public Log log;
	
	/**
	 * The constructor
	 */
	public Activator()
	{
		log = Log.get(this);
		// Registering every new instance as the shared one means the framework-created instance
		// replaces any fallback made earlier by getDefault.
		setPlugin(this);
	}

	private static void setPlugin(Activator plugin)
	{
		Activator.plugin = plugin;
	}
	
	/**
	 * Returns the shared instance, creating one if the plug-in has not been initialized yet.
	 */
	public static Activator getDefault()
	{
		// This fallback instance gets its own Log, and it is replaced as soon as the framework
		// constructs the plug-in.
		if(plugin == null)
		{
			System.err.println(Activator.class.getName() + ".getDefault called before plugin initialization.");
			setPlugin(new Activator()); 
		}
		
		return plugin;
	}
}
