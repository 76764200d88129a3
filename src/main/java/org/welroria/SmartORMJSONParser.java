/*
 * Generates the Java source of a static parseBean method that copies values from a JSONObject into
 * a new bean, one setter call per annotated field. Each addField call passes the field to
 * appendBeanSetter. That method picks a conversion by the field's declared type and appends one
 * line both to the inherited builder sb and to beanSetters. getCompletedString then wraps the
 * collected lines in the method header and return statement, so every field must be added before
 * it is called. beanSetters keeps the same lines without indentation, read back by position
 * through getLine or as a whole through getCreateBean.
 */
package org.welroria;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.lang.model.element.Element;

public class SmartORMJSONParser extends WelroRiaUtils {
	
	/**
	 * Generated setter lines in the order fields were added; entries omit the three-tab indent
	 * written to sb but keep the trailing newline. getCreateBean returns this same list, so
	 * changes made by callers show up in getLine.
	 */
	public final List beanSetters = new ArrayList();
	/**
	 * Static factory that only builds a new parser for the given type.
	 */
	public static SmartORMJSONParser compareSelect(final String type) {
		return new SmartORMJSONParser(type);
	}
	public SmartORMJSONParser(final String type) {
		super(type);
	}
	public SmartORMJSONParser(final Element original) throws NoClassDefFoundError {
		super(original);
	}
	// Emits a generated line that reads the field's column from the JSON object into the bean.
	public final void appendBeanSetter(final Element field, final StringBuilder sb) {
		// Fields whose WelroRiaField has pullable() false emit nothing and take no index in
		// beanSetters. A field without the annotation makes getAnnotation return null, and this
		// call then throws.
		if(field.getAnnotation(WelroRiaField.class).pullable()) {
			// Declared type as source text, e.g. java.lang.String or int. Boxed types are matched
			// with getName and primitives with Class.toString, which for a primitive yields just
			// its name.
			String typeName = field.asType().toString();
			// Quotes the column so it appears in generated code as a string literal: column
			// user_name becomes "user_name".
			String nameColumn = '\"' + field.getAnnotation(WelroRiaField.class).columnName() + '\"';
			// Indents the statement to sit inside the parseBean body; the copy kept in beanSetters
			// leaves this out.
			sb.append("\t\t\t");
			if(typeName.equals(String.class.getName())) {
				// The setter name is the field name with its first letter upper-cased. For a field
				// name with column name this yields bean.setName(!json.isNull("name") ?
				// json.getString("name") :null); so a JSON null becomes a Java null.
				final StringBuilder temp = new StringBuilder();
				temp.append("bean.set")
				.append(Character.toUpperCase(field.getSimpleName().charAt(0)))
				.append(field.getSimpleName().subSequence(1, field.getSimpleName().length()))
				.append("(")
				.append("!json.isNull(")
				.append(nameColumn)
				.append(") ? ")
				.append("json.getString(")
				.append(nameColumn)
				.append(")")
				.append(" :null);\n");
				sb.append(temp);
				beanSetters.add(temp.toString());
			}else if(typeName.equals(Boolean.class.getName())) {
				final StringBuilder temp = new StringBuilder();
				temp.append("bean.set");
				// Boolean fields starting with is lose that prefix, and the rest is used as
				// written, so isActive maps to setActive.
				if(field.getSimpleName().subSequence(0, 2).equals("is")) {
					temp.append(field.getSimpleName().subSequence(2, field.getSimpleName().length()))
					.append("(")
					.append("!json.isNull(")
					.append(nameColumn)
					.append(") ? ")
					.append("json.getBoolean(")
					.append(nameColumn)
					.append(")")
					.append(" :null);\n");
				}else {
					temp.append(Character.toUpperCase(field.getSimpleName().charAt(0)))
					.append(field.getSimpleName().subSequence(1, field.getSimpleName().length()))
					.append("(")
					.append("!json.isNull(")
					.append(nameColumn)
					.append(") ? ")
					.append("json.getBoolean(")
					.append(nameColumn)
					.append(")")
					.append(" :null);\n");
				}
				sb.append(temp);
				beanSetters.add(temp.toString());
			}else if(typeName.equals(boolean.class.toString())){
				// Primitive boolean gets no isNull guard, since its setter cannot take null; the
				// same is-prefix rule applies.
				final StringBuilder temp = new StringBuilder();
				temp.append("bean.set");
				if(field.getSimpleName().subSequence(0, 2).equals("is")) {
					temp.append(field.getSimpleName().subSequence(2, field.getSimpleName().length()))
					.append("(json.getBoolean(")
					.append(nameColumn)
					.append("));\n");
				}else {
					temp.append(Character.toUpperCase(field.getSimpleName().charAt(0)))
					.append(field.getSimpleName().subSequence(1, field.getSimpleName().length()))
					.append("(json.getBoolean(")
					.append(nameColumn)
					.append("));\n");
				}
				sb.append(temp);
				beanSetters.add(temp.toString());
			}else if(typeName.equals(short.class.toString()) || typeName.equals(Short.class.getName())) {
				// JSON offers getInt but no short getter, so the value is cast; this branch serves
				// both short and Short.
				final StringBuilder temp = new StringBuilder();
				temp.append("bean.set")
				.append(Character.toUpperCase(field.getSimpleName().charAt(0)))
				.append(field.getSimpleName().subSequence(1, field.getSimpleName().length()))
				.append("(")
				.append("!json.isNull(")
				.append(nameColumn)
				.append(") ? ")
				.append("(short) json.getInt(")
				.append(nameColumn)
				.append(")")
				.append(" :null);\n");
				sb.append(temp);
				beanSetters.add(temp.toString());
			}else if(typeName.equals(int.class.toString())){
				final StringBuilder temp = new StringBuilder();
				temp.append("bean.set")
				.append(Character.toUpperCase(field.getSimpleName().charAt(0)))
				.append(field.getSimpleName().subSequence(1, field.getSimpleName().length()))
				.append("(json.getInt(")
				.append(nameColumn)
				.append("));\n");
				sb.append(temp);
				beanSetters.add(temp.toString());
			}else if(typeName.equals(Integer.class.getName())) {
				final StringBuilder temp = new StringBuilder();
				temp.append("bean.set")
				.append(Character.toUpperCase(field.getSimpleName().charAt(0)))
				.append(field.getSimpleName().subSequence(1, field.getSimpleName().length()))
				.append("(")
				.append("!json.isNull(")
				.append(nameColumn)
				.append(") ? ")
				.append("json.getInt(")
				.append(nameColumn)
				.append(")")
				.append(" :null);\n");
				sb.append(temp);
				beanSetters.add(temp.toString());
			}else if(typeName.equals(long.class.toString())){
				final StringBuilder temp = new StringBuilder();
				temp.append("bean.set")
				.append(Character.toUpperCase(field.getSimpleName().charAt(0)))
				.append(field.getSimpleName().subSequence(1, field.getSimpleName().length()))
				.append("(json.getLong(")
				.append(nameColumn)
				.append("));\n");
				sb.append(temp);
				beanSetters.add(temp.toString());
			}else if(typeName.equals(Long.class.getName())) {
				final StringBuilder temp = new StringBuilder();
				temp.append("bean.set")
				.append(Character.toUpperCase(field.getSimpleName().charAt(0)))
				.append(field.getSimpleName().subSequence(1, field.getSimpleName().length()))
				.append("(")
				.append("!json.isNull(")
				.append(nameColumn)
				.append(") ? ")
				.append("json.getLong(")
				.append(nameColumn)
				.append(")")
				.append(" :null);\n");
				sb.append(temp);
				beanSetters.add(temp.toString());
			}else if(typeName.equals(float.class.toString()) || typeName.equals(Float.class.getName())) {
				// Read as double and narrowed to float, for both float and Float.
				final StringBuilder temp = new StringBuilder();
				temp.append("bean.set")
				.append(Character.toUpperCase(field.getSimpleName().charAt(0)))
				.append(field.getSimpleName().subSequence(1, field.getSimpleName().length()))
				.append("(")
				.append("!json.isNull(")
				.append(nameColumn)
				.append(") ? ")
				.append("(float) json.getDouble(")
				.append(nameColumn)
				.append(")")
				.append(" :null);\n");
				sb.append(temp);
				beanSetters.add(temp.toString());
			}else if(typeName.equals(double.class.toString())){
				final StringBuilder temp = new StringBuilder();
				temp.append("bean.set")
				.append(Character.toUpperCase(field.getSimpleName().charAt(0)))
				.append(field.getSimpleName().subSequence(1, field.getSimpleName().length()))
				.append("(json.getDouble(")
				.append(nameColumn)
				.append("));\n");
				sb.append(temp);
				beanSetters.add(temp.toString());
			}else if(typeName.equals(Double.class.getName())) {
				final StringBuilder temp = new StringBuilder();
				temp.append("bean.set")
				.append(Character.toUpperCase(field.getSimpleName().charAt(0)))
				.append(field.getSimpleName().subSequence(1, field.getSimpleName().length()))
				.append("(")
				.append("!json.isNull(")
				.append(nameColumn)
				.append(") ? ")
				.append("json.getDouble(")
				.append(nameColumn)
				.append(")")
				.append(" :null);\n");
				sb.append(temp);
				beanSetters.add(temp.toString());
			}else if(typeName.equals(byte[].class.getCanonicalName())){
				final StringBuilder temp = new StringBuilder();
				temp.append("bean.set")
				.append(Character.toUpperCase(field.getSimpleName().charAt(0)))
				.append(field.getSimpleName().subSequence(1, field.getSimpleName().length()))
				.append("(")
				.append("(byte[]) json.get(")
				.append(nameColumn)
				.append("));\n");
				sb.append(temp);
				beanSetters.add(temp.toString());
			}else if(typeName.equals(UUID.class.getName())) {
				final StringBuilder temp = new StringBuilder();
				temp.append("bean.set")
				.append(Character.toUpperCase(field.getSimpleName().charAt(0)))
				.append(field.getSimpleName().subSequence(1, field.getSimpleName().length()))
				.append("(")
				.append("!json.isNull(")
				.append(nameColumn)
				.append(") ? ")
				.append("UUID.fromString(json.getString(")
				.append(nameColumn)
				.append("))")
				.append(" :null);\n");
				sb.append(temp);
				beanSetters.add(temp.toString());
			}else if(typeName.equals(Date.class.getName())) {
				// Parses the string with the dateFormat parameter of the generated parseBean, so
				// that format decides which input is accepted; a parse failure escapes through the
				// method's throws Exception.
				final StringBuilder temp = new StringBuilder();
				temp.append("bean.set")
				.append(Character.toUpperCase(field.getSimpleName().charAt(0)))
				.append(field.getSimpleName().subSequence(1, field.getSimpleName().length()))
				.append("(")
				.append("!json.isNull(")
				.append(nameColumn)
				.append(") ? ")
				.append("dateFormat.parse(")
				.append("json.getString(")
				.append(nameColumn)
				.append(")")
				.append(")")
				.append(" :null);\n");
				sb.append(temp);
				beanSetters.add(temp.toString());
			}else {
				final StringBuilder temp = new StringBuilder();
				// Any other type is handled by the annotation's dataType. ENUM_STRING emits
				// typeName.valueOf(json.getString(...)), e.g. com.x.Color.valueOf for an enum
				// field. Otherwise the type must offer a constructor taking a UUID parsed from the
				// column's string.
				final WelroRiaDataType dataType = field.getAnnotation(WelroRiaField.class).dataType();
				if(dataType.equals(WelroRiaDataType.ENUM_STRING)) {
					temp.append("bean.set")
					.append(Character.toUpperCase(field.getSimpleName().charAt(0)))
					.append(field.getSimpleName().subSequence(1, field.getSimpleName().length()))
					.append("(")
					.append("!json.isNull(")
					.append(nameColumn)
					.append(") ? ")
					.append(typeName)
					.append(".valueOf(")
					.append("json.getString(")
					.append(nameColumn)
					.append(")")
					.append(")")
					.append(":null);\n");
				}else {
					temp.append("bean.set")
					.append(Character.toUpperCase(field.getSimpleName().charAt(0)))
					.append(field.getSimpleName().subSequence(1, field.getSimpleName().length()))
					.append("(")
					.append("!json.isNull(")
					.append(nameColumn)
					.append(") ? ")
					.append("new ")
					.append(typeName)
					.append("(")
					.append("UUID.fromString(json.getString(")
					.append(nameColumn)
					.append(")")
					.append(")")
					.append(")")
					.append(": null);\n");
				}
				sb.append(temp);
				beanSetters.add(temp.toString());
			}
		}
	}
	@Override
	public void addField(final Element field) throws NoClassDefFoundError {
		this.appendBeanSetter(field, this.sb);
	}
	@Override
	public StringBuilder getCompletedString() {
		// This local builder shadows the field. The three %s slots all receive type, giving e.g.
		// public static User parseBean(JSONObject json, DateFormat dateFormat) followed by User
		// bean = new User();.
		final StringBuilder sb = new StringBuilder();
		append(sb, 
				"\n"
				+ "\tpublic static %s parseBean(JSONObject json, DateFormat dateFormat) throws Exception{\n"
				+ "\t\t\t%s bean = new %s();\n", type, type, type);
		// The field sb is appended but not cleared, so a second call yields the same method text
		// plus any fields added since.
		return sb.append(this.sb)
				.append("\n")
				.append("\t\t\treturn bean;\n")
				.append("\t}\n");
	}
	public List<String> getCreateBean(){
		return this.beanSetters;
	}
	public String getLine(final int index) {
		// The cast is needed because beanSetters is a raw List. Index i is the i-th pullable field
		// added, and an out-of-range index throws.
		return (String) this.beanSetters.get(index);
	}
}
