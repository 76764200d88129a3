package org.welroria;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contract shared by the generated beans. The JSON methods take a date helper so that date fields
 * can be turned into JSON values.
 */
public interface WelroRiaInterface {
	
	/**
	 * Key under which the object's identifier is stored.
	 */
	public static final String ID = "id";
	
	/**
	 * <p>
	 * Gets the ID of the underlying object.
	 * </p>
	 * 
	 * @return the ID
	 */
	public Object getId();
	
	/**
	 * <p>
	 * Sets the ID to the given value
	 * </p>
	 * 
	 * @param id 
	 */
	public void setId(Object id);
	
    /**
     * <p>
     * Gets the object as a JSONObject
     * </p>
     * 
     * <p>
     * Implementation dependent on Generation of actual code
     * </p>
     * 
     * @param datePasser
     * @return the JSON object
     * @throws JSONException 
     */
    public JSONObject getJSONObject(WelroRiaDateInferface datePasser) throws JSONException;
    
    /**
     * <p>
     * Gets the pushable values of the object as a JSONArray
     * </p>
     * 
     * <p>
     * Implementation dependent on Generation of actual code
     * </p>
     * 
     * @param parser
     * @return the pushable row
     * @throws JSONException
     */
    public JSONArray getPushableRow(WelroRiaDateInferface parser) throws JSONException;
    
    /**
     * <p>
     * Persists the data of the object.
     * </p>
     */
    public void persist();
    
    
    /**
     * <p>
     * Refreshes the variables of the object instance from the stored data.
     * </p>
     */
    public void refresh();
    
    
    /**
     * <p>
     * Updates instance with given WelroRiaUpdateBuilder
     * </p>
     * 
     * @param query 
     */
    public void update(WelroRiaUpdateBuilder query);
}
