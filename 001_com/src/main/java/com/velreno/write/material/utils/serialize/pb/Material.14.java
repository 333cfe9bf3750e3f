package com.velreno.write.material.utils.serialize.pb;
import com.google.protobuf.Internal;

public final class Material {

  public enum ObjectTypeProto
      implements Internal.EnumLite {
    /**
     * <code>Unspecified = 0;</code>
     */
    Unspecified(0),
    /**
     * <code>Text = 1;</code>
     */
    Text(1),
    /**
     * <code>Number = 2;</code>
     */
    Number(2),
    /**
     * <code>Object = 3;</code>
     */
    Object(3),
    /**
     * <code>Enum = 4;</code>
     */
    Enum(4),
    /**
     * <code>Array = 5;</code>
     */
    Array(5),
    /**
     * <code>LinkedText = 6;</code>
     */
    LinkedText(6),
    /**
     * <code>Expression = 7;</code>
     */
    Expression(7),
    /**
     * The -1 lies outside the 0..7 range of the real entries, so it cannot collide with them.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>Unspecified = 0;</code>
     */
    public static final int Unspecified_VALUE = 0;
    /**
     * <code>Text = 1;</code>
     */
    public static final int Text_VALUE = 1;
    /**
     * <code>Number = 2;</code>
     */
    public static final int Number_VALUE = 2;
    /**
     * <code>Object = 3;</code>
     */
    public static final int Object_VALUE = 3;
    /**
     * <code>Enum = 4;</code>
     */
    public static final int Enum_VALUE = 4;
    /**
     * <code>Array = 5;</code>
     */
    public static final int Array_VALUE = 5;
    /**
     * <code>LinkedText = 6;</code>
     */
    public static final int LinkedText_VALUE = 6;
    /**
     * <code>Expression = 7;</code>
     */
    public static final int Expression_VALUE = 7;


    @Override
    public final int getNumber() {
      // For UNRECOGNIZED this returns -1, which forNumber maps back to null rather than to
      // UNRECOGNIZED.
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ObjectTypeProto valueOf(int value) {
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static ObjectTypeProto forNumber(int value) {
      // Cases must match the entry numbers and *_VALUE constants above, so a new entry needs a
      // case here too.
      switch (value) {
        case 0: return Unspecified;
        case 1: return Text;
        case 2: return Number;
        case 3: return Object;
        case 4: return Enum;
        case 5: return Array;
        case 6: return LinkedText;
        case 7: return Expression;
        // Any other number, including -1, yields null and never UNRECOGNIZED, so callers must
        // handle null.
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<ObjectTypeProto>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Lookups go through forNumber, so an unknown number gives null here as well.
     */
    public static final Internal.EnumLiteMap<
        ObjectTypeProto> internalValueMap =
          new Internal.EnumLiteMap<ObjectTypeProto>() {
            @Override
            public ObjectTypeProto findValueByNumber(int number) {
              return ObjectTypeProto.forNumber(number);
            }
          };

    public final int value;

    private ObjectTypeProto(int value) {
      this.value = value;
    }
  }
}
