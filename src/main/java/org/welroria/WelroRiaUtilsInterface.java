/*
 * Contract for a helper that describes one class, takes javax.lang.model elements as its fields,
 * and builds its output in StringBuilders.
 */
package org.welroria;

import javax.lang.model.element.Element;

public interface WelroRiaUtilsInterface {
    String getClassName();
    String getSuperClassName();
    boolean isAbstract();
    StringBuilder getStringBuilder();
    void addField(Element element)throws  NoClassDefFoundError;
    StringBuilder getCompletedString();
}
