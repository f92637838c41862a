package lordeRel.business.properties;

// This interface allows an object to return its properties.
public interface IIObjectProperties {
	// Return the tooltip associated with the bound object.
	String GetObjectTooltip();
}
