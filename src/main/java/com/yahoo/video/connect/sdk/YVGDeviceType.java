/*
 * Immutable DeviceType holding only a required name. The package-private builder stores the name,
 * makes build() throw IllegalStateException when it is unset, and otherwise passes it to the
 * private constructor.
 */
package com.yahoo.video.connect.sdk;

final class YVGDeviceType extends DeviceType {
  private final String name;

  private YVGDeviceType(String name) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
  }

  @Override
  public final String getName() {
    return name;
  }

  @Override
  public final String toString() {
    return "YVGDeviceType{name=" + name + "}";
  }

  @Override
  public final boolean equals(Object o) {
    boolean equal;
    if (o == this) {
      equal = true;
    } else if (o instanceof DeviceType) {
      DeviceType other = (DeviceType) o;
      // Matches any DeviceType with the same name, so equality depends on name alone.
      equal = name.equals(other.getName());
    } else {
      equal = false;
    }
    return equal;
  }

  @Override
  public final int hashCode() {
    // XORing a constant into the name's hash gives equal names equal hashes, which keeps it
    // consistent with equals.
    return 1000003 ^ name.hashCode();
  }

  static final class YVGDeviceTypeBuilder extends DeviceType.DeviceTypeBuilder {
    private String name;

    @Override
    public final DeviceType.DeviceTypeBuilder setName(String name) {
      this.name = name;
      return this;
    }

    @Override
    public final DeviceType build() {
      String missing = "";
      if (name == null) {
        missing = missing + " name";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new YVGDeviceType(name);
    }
  }
}
