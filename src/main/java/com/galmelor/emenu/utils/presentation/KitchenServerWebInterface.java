/*
 * Callbacks through which handlers push script or data to a displayed page.
 */
package com.galmelor.emenu.utils.presentation;

import java.util.UUID;

public interface KitchenServerWebInterface {

    boolean refreshBean(String json, UUID id);

    void refreshPage();

    void setFinished(int id, int side);
}
