/*
 * Holds one mutable key/value pair passed across the native bridge; the no-argument constructor
 * starts both fields empty.
 */
package platform.sdk.jni;

public class SDKProtocolParamElement
{
	public String key;
	public String value;
	
	public SDKProtocolParamElement()
	{
		key = "";
		value = "";
	}

	public SDKProtocolParamElement(String _key, String _value)
	{
		key = _key;
		value = _value;
	}
}
