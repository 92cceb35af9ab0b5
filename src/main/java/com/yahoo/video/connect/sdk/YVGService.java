/*
 * Immutable Service value whose single field, called name, is what getType returns. The builder's
 * setType fills that field. build() rejects a null value with IllegalStateException, and equality
 * and hashing use that value alone.
 */
package com.yahoo.video.connect.sdk;

public final class YVGService extends Service {
    private final String name;

    private YVGService(String name) {
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
    }

    @Override
    public final String getType() {
        return name;
    }

    @Override
    public final String toString() {
        return "YVGService{name=" + name + "}";
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal;
        if (o == this) {
            equal = true;
        } else if (o instanceof Service) {
            Service other = (Service) o;
            // Matches any Service whose getType equals this name, including Service types other
            // than this one.
            equal = name.equals(other.getType());
        } else {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        return 1000003 ^ name.hashCode();
    }

    public static final class YVGServiceBuilder extends Service.ServiceBuilder {
        private String name;

        @Override
        public final Service.ServiceBuilder setType(String name) {
            this.name = name;
            return this;
        }

        @Override
        public final Service build() {
            // A type missing here surfaces as IllegalStateException, while the constructor would
            // throw NullPointerException.
            String missing = "";
            if (name == null) {
                missing = missing + " name";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new YVGService(name);
        }
    }
}
