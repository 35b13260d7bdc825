// Stand-in for LitePal's LitePalSupport (org.litepal.crud): save() of a model into its table;
// only what this app calls. Written for this project.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    /** Row id, filled by save(); 0 before the first save. */
    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts the model (or updates its row once saved) and returns whether that succeeded. */
    public boolean save() {
        return LitePal.save(this);
    }
}
