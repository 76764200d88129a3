// Stand-in for the PAX DAL SDK (com.pax.dal.proxy; not served): the entry the loaded DALProxy implements.
package com.pax.dal.proxy;

import com.pax.dal.IDAL;

public interface IDALProxy {
    IDAL getDal();
}
