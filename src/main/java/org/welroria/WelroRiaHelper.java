package org.welroria;

/**
 * Bundles the eight code-generation helpers so they can be passed around as one object. Every
 * field is final and set once in the constructor, so each helper stays the same for the life of
 * this instance.
 */
class WelroRiaHelper {

	public final WelroRiaSelectUtils selectUtils;
	public final WelroRiaCreateBeanUtils createBeanUtils;
	public final WelroRiaGetterUtils getterUtils;
	public final WelroRiaInsertUtils insertUtils;	
	public final WelroRiaCreateLazyBeanUtils createLazyBeanUtils;
	public final WelroRiaTableUtils tableUtils;
	public final SmartORMJSONBuilder jsonBuilder;
	public final SmartORMJSONParser jsonParser;
	
	/**
	 * <p>
	 * Constructor, holds the given helper classes.
	 * </p>
	 */
	public WelroRiaHelper(
			WelroRiaSelectUtils selectUtils, 
			WelroRiaInsertUtils insertUtils, 
			WelroRiaCreateBeanUtils createBeanUtils,
			WelroRiaTableUtils tableUtils, 
			WelroRiaGetterUtils getterUtils,
			WelroRiaCreateLazyBeanUtils createLazyBeanUtils, 
			SmartORMJSONBuilder jsonBuilder,
			SmartORMJSONParser jsonParser){

		// The parameter order differs from the field order (insert comes before create-bean), so
		// callers must match the parameter list and not the field list. Two helpers of different
		// types cannot be swapped by mistake, because each parameter has its own type.
		this.selectUtils = selectUtils;
		this.createBeanUtils = createBeanUtils;
		this.getterUtils = getterUtils;
		this.insertUtils = insertUtils;
		this.createLazyBeanUtils = createLazyBeanUtils;
		this.tableUtils = tableUtils;
		this.jsonBuilder = jsonBuilder;
		this.jsonParser = jsonParser;
	}
	
	/**
	 * <p>
	 * Gets the WelroRiaCreateBeanUtils held by this helper.
	 * </p>
	 * @return the create bean utils
	 */
	public WelroRiaCreateBeanUtils getCreateBeanUtils(){
		// Each getter returns the same instance the constructor was given. A null passed in comes
		// back as null; nothing here checks for it.
		return createBeanUtils;
	}
	
	/**
	 * <p>
	 * Gets the WelroRiaGetterUtils held by this helper.
	 * </p>
	 * @return the getter utils
	 */
	public WelroRiaGetterUtils getGetterUtils(){
		return getterUtils;
	}
	
	/**
	 * <p>
	 * Gets the WelroRiaInsertUtils held by this helper.
	 * </p>
	 * @return the insert utils
	 */
	public WelroRiaInsertUtils getInsertUtils(){
		return insertUtils;
	}
	
	/**
	 * <p>
	 * Gets the JSONBuilder held by this helper.
	 * </p>
	 * @return the JSON builder
	 */
	public SmartORMJSONBuilder getJSONBuilder(){
		return jsonBuilder;
	}
	
	/**
	 * <p>
	 * Gets the WelroRiaCreateLazyBeanUtils held by this helper.
	 * </p>
	 * @return the create lazy bean utils
	 */
	public WelroRiaCreateLazyBeanUtils getCreateLazyBeanUtils(){
		return createLazyBeanUtils;
	}
	
	/**
	 * <p>
	 * Gets the JSONParser held by this helper.
	 * </p>
	 * @return the JSON parser
	 */
	public SmartORMJSONParser getJSONParser(){
		return jsonParser;
	}
	
	/**
	 * <p>
	 * Gets the select utils held by this helper.
	 * </p>
	 * @return the select utils
	 */
	public WelroRiaSelectUtils getSelectUtils(){
		return selectUtils;
	}
	
	/**
	 * <p>
	 * Gets the WelroRiaTableUtils held by this helper.
	 * </p>
	 * @return the table utils
	 */
	public WelroRiaTableUtils getTableUtils(){
		return tableUtils;
	}
}
