/*
 * Generates Java source text for four static JSON methods of a generated bean class, driven by
 * annotated fields seen during annotation processing. Each field passed to addField is checked for
 * its WelroRiaField pushable and pullable flags. A pushable field adds a keyed put to the
 * inherited sb buffer, a value put to pushableRow and a column-name put to pushableAttributes. A
 * pullable field adds a column-name put to pullableAttributes. getCompletedString then wraps each
 * buffer in a method body, so it must run after every addField call to include all fields.
 */
package org.welroria;

import java.util.Date;
import java.util.UUID;

import javax.lang.model.element.Element;

public class SmartORMJSONBuilder extends WelroRiaUtils{

	/**
	 * Holds the generated statements for getPushableRow, one args.put(value) per pushable field in
	 * addField order, so positions in the generated array match the names in pushableAttributes.
	 */
	public StringBuilder pushableRow;
	public StringBuilder pushableAttributes;
	public StringBuilder pullableAttributes;

	/**
	 * The three builders stay null with this constructor; only the Element constructor creates
	 * them, so addField needs an instance built that way.
	 */
	public SmartORMJSONBuilder(String type){
		super(type);
	}
	
	public SmartORMJSONBuilder(Element variable) throws NoClassDefFoundError{
		super(variable);
		pushableRow = new StringBuilder();
		pushableAttributes = new StringBuilder();
		pullableAttributes = new StringBuilder();
	}

	/**
	 * Builds an instance from a type name only, through the constructor that leaves the three
	 * builders null.
	 */
	public static SmartORMJSONBuilder compareSelect(String type){
		return new SmartORMJSONBuilder(type);
	}
	
	public final void appendObjectEntry(Element variable){
		// asType().toString() yields source spellings such as int, java.lang.Integer or byte[],
		// which the branches compare against; Class.toString on a primitive class and
		// getCanonicalName on byte[] give those same spellings.
		String type = variable.asType().toString();
		
		
		sb.append("\t\t\t");
		// Starts a keyed put, e.g. columnName user_name gives args.put("user_name", ...; the
		// WelroRiaField annotation must be present, since getAnnotation returns null otherwise.
		sb.append("args.put(\"").append(variable.getAnnotation(WelroRiaField.class).columnName()).append("\", ");
		
		if(type.equals(Boolean.class.getName()) || type.equals(Boolean.TYPE.toString())){
			// Chooses the boolean getter: a field active yields bean.isActive(), while a field
			// already named isActive is called unchanged as bean.isActive().
			if(!variable.getSimpleName().subSequence(0,2).equals("is")){
				sb.append("bean.is").append(Character.toUpperCase(variable.getSimpleName().charAt(0))).append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length()));
			}else{
				sb.append("bean." + variable.getSimpleName());
			}
			
			sb.append("());\n");
		}else if(type.equals(Date.class.getName())){
			// A field created yields bean.getCreated() !=null ? parser.parse(bean.getCreated()) :
			// null, so a null date is put as null rather than passed to the parser.
			sb.append("bean.get").append(Character.toUpperCase(variable.getSimpleName().charAt(0))).append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length()));
			sb.append("() !=null ? parser.parse(bean.get");
			sb.append(Character.toUpperCase(variable.getSimpleName().charAt(0))).append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length())).append("()) : null);\n");
		}else if(type.equals(Short.TYPE.toString()) || type.equals(Integer.TYPE.toString()) || 
				type.equals(Long.TYPE.toString()) || type.equals(Float.TYPE.toString()) || 
				type.equals(Double.TYPE.toString()) || type.equals(byte[].class.getCanonicalName())){
			// Primitives and byte[] getters are put directly, with no null guard.
			sb.append("bean.get").append(Character.toUpperCase(variable.getSimpleName().charAt(0))).append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length()));
			sb.append("());\n");
		}else if(type.equals(Short.class.getName()) || type.equals(Integer.class.getName()) || 
				type.equals(Long.class.getName()) || type.equals(Float.class.getName()) || 
				type.equals(Double.class.getName())){
			// Boxed numbers are put exactly as the getter returns them, null included.
			sb.append("bean.get").append(Character.toUpperCase(variable.getSimpleName().charAt(0))).append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length()));
			sb.append("());\n");
		}else if(type.equals(UUID.class.getName())){
			sb.append("bean.get").append(Character.toUpperCase(variable.getSimpleName().charAt(0))).append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length()));
			sb.append("()!=null?");
			sb.append("bean.get").append(Character.toUpperCase(variable.getSimpleName().charAt(0))).append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length()));
			sb.append("().toString():null);\n");
		}else if(type.equals(String.class.getName())){
			sb.append("bean.get").append(Character.toUpperCase(variable.getSimpleName().charAt(0))).append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length()));
			sb.append("()!=null?");
			sb.append("bean.get").append(Character.toUpperCase(variable.getSimpleName().charAt(0))).append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length()));
			sb.append("():null);\n");
		}else if(variable.getAnnotation(WelroRiaField.class).dataType().equals(WelroRiaDataType.ENUM_STRING)){
			sb.append("bean.get");
			sb.append(Character.toUpperCase(variable.getSimpleName().charAt(0)));
			sb.append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length()));
			sb.append("() !=null ? bean.get");
			sb.append(Character.toUpperCase(variable.getSimpleName().charAt(0)));
			sb.append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length())).append("().toString() : null);\n");	
		}else{
			// Any other type is treated as an object with getId, and its id is put as a string,
			// e.g. owner gives bean.getOwner().getId().toString() when owner is set, else null.
			sb.append("bean.get");
			sb.append(Character.toUpperCase(variable.getSimpleName().charAt(0)));
			sb.append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length()));
			sb.append("() !=null ? bean.get");
			sb.append(Character.toUpperCase(variable.getSimpleName().charAt(0)));
			sb.append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length())).append("().getId().toString() : null);\n");	
		}
	}
	
	@Override
	public void addField(Element variable) throws NoClassDefFoundError{
		// One step writes a pushable field to three buffers, so JSONObject entries, row values and
		// attribute names keep the same field order; pullable is checked separately, so a field
		// can land in both attribute lists, either one or neither.
		if(variable.getAnnotation(WelroRiaField.class).pushable()){
			appendObjectEntry(variable);
			appendValueExpression(variable, pushableRow);
			appendAttributeName(variable, pushableAttributes);
		}
		if(variable.getAnnotation(WelroRiaField.class).pullable())
			appendAttributeName(variable, pullableAttributes);
	}
	
	
	/**
	 * Emits a column-name-only put, e.g. args.put("user_name"); which builds the generated
	 * JSONArray of attribute names.
	 */
	public final void appendAttributeName(Element variable, StringBuilder target){
		target.append("\t\t\t");
		target.append("args.put(\"");
		target.append(variable.getAnnotation(WelroRiaField.class).columnName());
		target.append("\");\n");
	}
	
	/**
	 * <p>
	 * Appends a put of the field's value expression to the given builder
	 * </p>
	 * @param variable
	 * @param target
	 */
	public final void appendValueExpression(Element variable, StringBuilder target){
		// Uses the same type dispatch as appendObjectEntry but omits the key, because the target
		// becomes a JSONArray in the generated getPushableRow; both copies must change together so
		// object entries and row values agree.
		String type = variable.asType().toString();
		
		target.append("\t\t\t");
		target.append("args.put(");
		
		if(type.equals(Boolean.class.getName()) || type.equals(Boolean.TYPE.toString())){
			if(!variable.getSimpleName().subSequence(0,2).equals("is")){
				target.append("bean.is").append(Character.toUpperCase(variable.getSimpleName().charAt(0))).append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length()));
			}else{
				target.append("bean." + variable.getSimpleName());
			}
			
			target.append("());\n");
		}else if(type.equals(Date.class.getName())){
			target.append("bean.get").append(Character.toUpperCase(variable.getSimpleName().charAt(0))).append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length()));
			target.append("() !=null ? parser.parse(bean.get");
			target.append(Character.toUpperCase(variable.getSimpleName().charAt(0))).append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length())).append("()) : null);\n");
		}else if(type.equals(Short.TYPE.toString()) || type.equals(Integer.TYPE.toString()) || 
				type.equals(Long.TYPE.toString()) || type.equals(Float.TYPE.toString()) || 
				type.equals(Double.TYPE.toString()) || type.equals(byte[].class.getCanonicalName())){
			target.append("bean.get").append(Character.toUpperCase(variable.getSimpleName().charAt(0))).append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length()));
			target.append("());\n");
		}else if(type.equals(Short.class.getName()) || type.equals(Integer.class.getName()) || 
				type.equals(Long.class.getName()) || type.equals(Float.class.getName()) || 
				type.equals(Double.class.getName())){
			target.append("bean.get").append(Character.toUpperCase(variable.getSimpleName().charAt(0))).append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length()));
			target.append("());\n");
		}else if(type.equals(UUID.class.getName())){
			target.append("bean.get").append(Character.toUpperCase(variable.getSimpleName().charAt(0))).append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length()));
			target.append("()!=null?");
			target.append("bean.get").append(Character.toUpperCase(variable.getSimpleName().charAt(0))).append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length()));
			target.append("().toString():null);\n");
		}else if(type.equals(String.class.getName())){
			target.append("bean.get").append(Character.toUpperCase(variable.getSimpleName().charAt(0))).append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length()));
			target.append("()!=null?");
			target.append("bean.get").append(Character.toUpperCase(variable.getSimpleName().charAt(0))).append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length()));
			target.append("():null);\n");
		}else if(variable.getAnnotation(WelroRiaField.class).dataType().equals(WelroRiaDataType.ENUM_STRING)){
			target.append("bean.get");
			target.append(Character.toUpperCase(variable.getSimpleName().charAt(0)));
			target.append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length()));
			target.append("() !=null ? bean.get");
			target.append(Character.toUpperCase(variable.getSimpleName().charAt(0)));
			target.append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length())).append("().toString() : null);\n");	
		}else{
			target.append("bean.get");
			target.append(Character.toUpperCase(variable.getSimpleName().charAt(0)));
			target.append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length()));
			target.append("() !=null ? bean.get");
			target.append(Character.toUpperCase(variable.getSimpleName().charAt(0)));
			target.append(variable.getSimpleName().subSequence(1, variable.getSimpleName().length())).append("().getId().toString() : null);\n");	
		}
	}
	
	/**
	 * <p>
	 * This returns the completed string and wraps it in the json part of things, 
	 * moving all of the pushing pulling processes in the correct places
	 * </p>
	 */
	@Override
	public StringBuilder getCompletedString(){
		// Each buffer is copied into its method body at call time, so fields added later are
		// missing; a second call re-emits the same text because nothing here clears the buffers.
		StringBuilder methods = new StringBuilder();
		
		// type is the inherited bean type name, used as the parameter type of both methods that
		// read a bean.
		methods.append("\n\tpublic static JSONObject getJSONObject(" + type + " bean, WelroRiaDateInferface parser) throws JSONException{\n")
		       .append("\t\t\tJSONObject args = new JSONObject();\n")
		       .append(sb)
		       .append("\t\t\treturn args;\n")
		       .append("\t}\n");
		
		methods.append("\n\tpublic static JSONArray getPushableRow(" + type + " bean, WelroRiaDateInferface parser) throws JSONException{\n")
		       .append("\t\t\tJSONArray args = new JSONArray();\n")
		       .append(pushableRow)
		       .append("\t\t\treturn args;\n")
		       .append("\t}\n");
		
		// The attribute-list methods take no bean, since they only list column names.
		methods.append("\n\tpublic static JSONArray getPushableAttributes() throws JSONException{\n")
		       .append("\t\t\tJSONArray args = new JSONArray();\n")
		       .append(pushableAttributes)
		       .append("\t\t\treturn args;\n")
		       .append("\t}\n");
		
		methods.append("\n\tpublic static JSONArray getPullableAttributes() throws JSONException{\n")
		       .append("\t\t\tJSONArray args = new JSONArray();\n")
		       .append(pullableAttributes)
		       .append("\t\t\treturn args;\n")
		       .append("\t}\n");
		
		return methods;
	}
	
	/**
	 * Returns the live buffer itself, so appends made through it appear in later
	 * getCompletedString output.
	 */
	public StringBuilder getPullableAttributes(){
		return pullableAttributes;
	}
	
	public StringBuilder getPushableAttributes(){
		return pushableAttributes;
	}
	
	public StringBuilder getPushableRow(){
		return pushableRow;
	}
}
