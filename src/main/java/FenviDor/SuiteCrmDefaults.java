/*
 * Supplies DefaultsBase with DEFAULT_APP_NAME or with a caller-given application name.
 */
package FenviDor;

class SuiteCrmDefaults extends DefaultsBase
{
  public SuiteCrmDefaults()
  {
    super(DEFAULT_APP_NAME);
  }

  protected SuiteCrmDefaults(String defaultAppName)
  {
     super(defaultAppName);
  }
}
