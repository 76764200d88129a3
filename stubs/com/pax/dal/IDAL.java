// Stand-in for the PAX DAL SDK (com.pax.dal, loaded on the device from PaxDALImpl.dex; not served):
// only the members this project calls.
package com.pax.dal;

public interface IDAL {
    IPrinter getPrinter();
}
