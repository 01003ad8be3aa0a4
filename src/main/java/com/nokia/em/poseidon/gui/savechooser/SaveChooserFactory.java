/*
 * Builds SaveChooser controllers, each paired with a new FileSaveChooser view, from an optional
 * config and optional parent component; overloads without a config use the SaveChooser no-argument
 * constructor's default config.
 */
package com.nokia.em.poseidon.gui.savechooser;

import java.awt.Component;

public class SaveChooserFactory
{
  public static SaveChooser create( SaveChooserConfig config )
  {
    SaveChooser c = new SaveChooser( config );
    c.setView( new FileSaveChooser( c ) );
    return c;
  }

  public static SaveChooser create()
  {
    SaveChooser c = new SaveChooser();
    c.setView( new FileSaveChooser( c ) );
    return c;
  }

  public static SaveChooser create( SaveChooserConfig config, Component parent )
  {
    SaveChooser c = new SaveChooser( config );
    c.setView( new FileSaveChooser( c, parent ) );
    return c;
  }

  /**
   * Returns a new chooser on every call rather than a shared instance.
   */
  public static SaveChooser getInstance()
  {
    return create();
  }

  public static SaveChooser createChooser( Component parent )
  {
    return create( parent );
  }

  public static SaveChooser create( Component parent )
  {
    SaveChooser c = new SaveChooser();
    c.setView( new FileSaveChooser( c, parent ) );
    return c;
  }
}
