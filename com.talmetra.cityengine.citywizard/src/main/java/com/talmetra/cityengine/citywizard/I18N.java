/*
 * Resolves the wizard's user-visible strings by constant name from a resource bundle. The bundle
 * is loaded once, from the plug-in's /OSGI-INF/l10n/ folder rather than the package folder. If
 * loading fails, the bundle is null and every constant falls back to I18Ncaf.flagText.
 */
package com.talmetra.cityengine.citywizard;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import org.corebounce.caf.I18Ncaf;

public enum I18N
{
	GROW_STREETS, 
	PROJECT_FOLDER, 
	NAME_YOUR_NEW_AppName_APP_NAME_PROJECT, 
	ERROR, 
	CREATING_CITY_, 
	CHOOSE_RULES;
	
	private static final ResourceBundle RESOURCE_BUNDLE;
	
	static
	{
		RESOURCE_BUNDLE = getBundle();
	}
	
	static ResourceBundle getBundle()
	{
		try
        {
            // Locale.getDefault() picks the variant; any error while loading is printed, and null
            // is returned.
            return ResourceBundle.getBundle("I18N", Locale.getDefault(),
                    new ResourceBundle.Control() {
                        // look in plugin folder and not in default package folder
                        @Override
                        public String toBundleName(String baseName, Locale locale) {
                            String name = super.toBundleName(baseName, locale);
                            return "/OSGI-INF/l10n/" + name;
                        }
                    });
        }
        catch (Throwable ex)
        {
            ex.printStackTrace();
            return null;
        }
	}
	
	public String value()
	{
		if (RESOURCE_BUNDLE != null && RESOURCE_BUNDLE.containsKey(this.toString()))
		{
			return RESOURCE_BUNDLE.getString(this.toString());
		}
		else
		{
			return I18Ncaf.flagText(this.toString());
		}
	}
	
	/**
	 * Fills the bundle text's placeholders with MessageFormat. The fallback ignores args and
	 * returns only the flagged constant name.
	 */
	public String value(Object... args)
	{
		if (RESOURCE_BUNDLE != null && RESOURCE_BUNDLE.containsKey(this.toString()))
		{
			return MessageFormat.format(RESOURCE_BUNDLE.getString(this.toString()), args);
		}
		else
		{
			return I18Ncaf.flagText(this.toString());
		}
	}
}
