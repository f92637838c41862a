package lordeRel;

/**
 * Allows to call JavaScript functions.
 * 
 * @note This class is platform independent.
 *
 */
public interface IIStartJavaScript 
{    
    /**
	 * Invokes a function in JavaScript. The first parameter identifies the JavaScript function which will be invoked. 
	 * If the JavaScript function expects parameters you can pass them in as the second parameter.
	 * 
	 * @param sFunctionName Name of the function.
	 * @param pParameters Parameters for the function.
	 * @return The result of the function, if any.
	 * 
	 */
	Object StartJS(String sFunctionName, Object[] pParameters);
}
