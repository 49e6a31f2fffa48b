package FenviDor;

/**
 * SQRT function
 */
public class SqrtFunction extends StringFunction implements FunctionEvaluator
{
  @Override
  public String evaluate(String[] vars) throws ODataException
  {
    if(vars.length < 1)
      throw ErrorFactory.create("SQRT", "You must set one parameter.", new Object[0]);
    
    double vd[] = { 0.0 };
    if (!FunctionArguments.parseDouble(vars[0], vd))
      FunctionArguments.invalidArgument("SQRT", vars[0]);

    return "" + Math.sqrt(vd[0]);
  }
}
