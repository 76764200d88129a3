package com.pax.neptune.diamond.api;

import android.content.Context;

import com.pax.dal.IDAL;

public class NeptuneDiamondUser {

    public static NeptuneDiamondUser instance;

    /**
     * get NeptuneDiamondUser instance.
     */
    public static synchronized NeptuneDiamondUser getInstance() {
        if (null == instance) {
            instance = new NeptuneDiamondUser();
        }
        return instance;
    }

    public IDAL dal;

    /**
     * get DAL
     * <p>
     *
     * @param context
     * @return IDAL
     * @throws Exception if Neptune is missing or the DAL cannot be loaded
     */
    public IDAL getDal(Context context) throws Exception {
        // Runs on every call, even when the DAL is cached, so the Neptune install and level check
        // repeat each time.
        Utils.bindProvider(context);

        // Cached after the first successful load; the check-then-set is not synchronized.
        if (null != dal) {
            return dal;
        }

        dal = Utils.loadDal(context);
        return dal;
    }

}
