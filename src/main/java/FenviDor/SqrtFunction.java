/*
 * Parses the first parameter as a double and returns its square root as text; extra parameters are
 * ignored, and a negative number gives "NaN" from Math.sqrt.
 */
package FenviDor;

/**
 * SQRT function
 */
public class SqrtFunction extends StringFunction implements FunctionEvaluator
{
  @Override
  public String evaluate(String[] params) throws ODataException
  {
    // An empty parameter array is rejected here, before params[0] is read.
    if(params.length < 1)
      throw ErrorFactory.create("SQRT", "You must set one parameter.", new Object[0]);
    
    double number[] = { 0.0 };
    if (!FunctionArguments.parseDouble(params[0], number))
      FunctionArguments.invalidArgument("SQRT", params[0]);

    return "" + Math.sqrt(number[0]);
  }
}
