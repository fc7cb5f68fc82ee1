/*
 * Provides two swappable static strategies: an interner that returns the first instance stored for
 * each equal string, and a factory that creates new Hashtable-backed Cache objects for
 * createCache.
 */
package com.hp.hpl.sparta;

import java.util.Hashtable;

public class Sparta {
    private static Interner interner = new Interner() {
        private final Hashtable table = new Hashtable();

        public String intern(String s) {
            // Each string maps to itself, so the stored value is the canonical instance; a null
            // argument makes Hashtable throw NullPointerException.
            String result = (String) this.table.get(s);
            if (result == null) {
                this.table.put(s, s);
                return s;
            }
            return result;
        }
    };
    public static String intern(String s) {
        return interner.intern(s);
    }

    static Cache createCache() {
        return cacheFactory.create();
    }
    public interface Interner {
    	public String intern(String s);
    }

    public interface CacheFactory {
    	public Cache create();
    }
    public interface Cache {
    }
    private static class HashtableCache extends Hashtable implements Cache {
    }
    private static CacheFactory cacheFactory = new CacheFactory() {
        public Cache create() {
            return new HashtableCache();
        }
    };
}
