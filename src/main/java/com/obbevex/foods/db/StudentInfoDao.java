/*
 * Declares greenDAO column properties for a student record: ordinal, Java type, field name,
 * primary-key flag and column name.
 */
package com.obbevex.foods.db;

import org.greenrobot.greendao.Property;

public class StudentInfoDao {
    public static class Properties {
        /**
         * Only id passes true as the primary-key flag, stored in column "_id".
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Age = new Property(2, int.class, "age", false, "AGE");
    }
}
