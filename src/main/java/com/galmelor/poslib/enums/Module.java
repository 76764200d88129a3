/*
 * Lists the application modules, each with an integer code and a string resource for its display
 * name.
 */
package com.galmelor.poslib.enums;

import com.galmelor.poslib.R;

public enum Module {
    terminal(0), kitchen(1), booking(2), delivery_settlement(3), emenu(4), pickup(5), presentation(6), terminal_mini(7),
    cfd(8), vanseller(9), poskiosk(10), postable(11);

    /**
     * Code equal to the declaration position, from terminal 0 to postable 11; it stays fixed when
     * constants are reordered, unlike ordinal().
     */
    public final int index;

    Module(int index) {
        this.index = index;
    }

    public static Module[] getAllModules() {
        return new Module[]{terminal, kitchen, booking, delivery_settlement, emenu, pickup, presentation, terminal_mini, cfd,
                vanseller, poskiosk, postable};
    }

    public int getIndex() {
        return index;
    }

    public int getName() {
        switch (this) {
            case terminal:
                return R.string.terminal;
            case kitchen:
                return R.string.kitchen;
            case booking:
                return R.string.booking;
            case delivery_settlement:
                return R.string.delivery_settlement;
            case emenu:
                return R.string.emenu;
            case pickup:
                return R.string.pickup;
            case presentation:
                return R.string.presentation;
            case terminal_mini:
                return R.string.terminal_mini;
            case cfd:
                return R.string.cfd;
            case vanseller:
                return R.string.vanseller_title;
            case poskiosk:
                return R.string.poskiosk;
            case postable:
                return R.string.postable;
        }
        // Reached only by a constant without a case above; -1 is not a resource id, so callers
        // must check for it.
        return -1;
    }
}
