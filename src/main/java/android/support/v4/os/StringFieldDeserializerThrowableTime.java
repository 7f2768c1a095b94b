/*
 * Builds a deserializer for any type whose raw class is a `Collection`, and returns null for every
 * other type. `a` reads the declared type and raw class from the `TypeInfo`, then finds that
 * type's `Collection` supertype and takes its element type. It asks the provider for the element's
 * deserializer and passes it, with the provider and an entry from the stored resolver, to a new
 * `MapResolveFieldDeserializer`. The public static methods are one-line wrappers over the calls
 * this path makes.
 */
package android.support.v4.os;

import com.google.utils.c_2;
import com.kotlin.basiclib.base.TypeInfo;
import com.tencent.a.h$2;
import com.meizu.flyme.openidsdk.R$integer;
import com.bilibili.lib.R$string;
import com.bilibili.lib.R$attr;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;

/**
 * Creates deserializers for types assignable to {@link Collection}.
 */
public final class StringFieldDeserializerThrowableTime implements c_2 {

    /**
     * Resolves the per-type object handed to each created deserializer.
     */
    public final R$integer resolver;

    /**
     * Creates a new instance with the given resolver.
     */
    public StringFieldDeserializerThrowableTime(R$integer resolver) {
        // Set once here and read through `getResolver` on each call to `a`, so every deserializer
        // built by this instance draws its entry from the same resolver.
        this.resolver = resolver;
    }

    /**
     * Example: for `List<String>`, the raw class `List` passes the check and the `Collection`
     * supertype yields `String` as the element type. For a raw `ArrayList` there is no type
     * argument, so the element type falls back to `Object`.
     */
    @Override
    public R$attr a(R$string provider, TypeInfo type) {
        Type valueType = null;
        // The declared type and raw class come from the same `TypeInfo`; the type is rewritten
        // below, but the raw class stays as declared.
        Type fullType = getType(type);
        Class rawClass = getRawClass(type);

        // Only types assignable to `Collection` are handled.
        if (!isAssignable(Collection.class, rawClass)) {
            return null;
        }

        // The element type is read from this resolved `Collection` supertype, not from the
        // declared type, whose own type arguments need not line up with `Collection`'s.
        fullType = resolveSupertype(fullType, rawClass, Collection.class);

        // A wildcard type is replaced by its first upper bound.
        if (fullType instanceof WildcardType) {
            // Java reports at least one upper bound for every wildcard (`Object` when unbounded),
            // so index 0 exists; any further bounds are ignored.
            fullType = ((WildcardType) fullType).getUpperBounds()[0];
        }

        // The first type argument is the element type; without one, Object is used.
        if (fullType instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) fullType;
            // `Collection` has one type parameter, so index 0 is the element. A wildcard or type
            // variable found here is passed on unresolved.
            valueType = parameterizedType.getActualTypeArguments()[0];
        } else {
            valueType = Object.class;
        }

        // The element deserializer is looked up before construction, through a fresh `TypeInfo`
        // wrapping the element type.
        R$attr valueDeserializer = lookupAttr(provider, wrapType(valueType));
        // The resolver is given the original collection `TypeInfo`, not the element type.
        return newMapDeserializer(provider, valueType, valueDeserializer, resolveEntry(getResolver(this), type));
    }

    /**
     * Argument order matters: this is true when `subclass` equals or extends `baseClass`, so
     * `(Collection.class, ArrayList.class)` is true, while the swapped order would be false.
     */
    public static boolean isAssignable(Class baseClass, Class subclass) {
        return baseClass.isAssignableFrom(subclass);
    }

    public static StringBuilder newBuilder() {
        return new StringBuilder();
    }

    public static R$attr lookupAttr(R$string provider, TypeInfo reference) {
        return provider.a(reference);
    }

    /**
     * Forwards all four arguments unchanged to the constructor and returns a new instance on every
     * call.
     */
    public static MapResolveFieldDeserializer newMapDeserializer(R$string provider, Type valueType, R$attr valueDeserializer, h$2 mapEntry) {
        return new MapResolveFieldDeserializer(provider, valueType, valueDeserializer, mapEntry);
    }

    private static int[] masks = new int[] {19823052, 1802964, 91944728, 52415694};

    // Reverses a per-position character mask.
    private static String decodeChecked(String value) {
        retry:
        while (true) {
            StringBuilder builder = newBuilder();
            char[] chars = toChars(value);
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0: {
                        appendFirstChar(builder, (char) (chars[i] ^ 0x324e7));
                        int mask = masks[1];
                        break;
                    }
                    case 1: {
                        appendSecondChar(builder, (char) (chars[i] ^ 0x580ffe18));
                        int mask = masks[2];
                        if (mask >= 0) {
                            while (mask % (0x5232dab ^ mask) <= 0) {
                            }
                        }
                        break;
                    }
                    case 2: {
                        appendThirdChar(builder, (char) (chars[i] ^ 0xea7d42bd));
                        int mask = masks[3];
                        if (mask >= 0) {
                            while (mask % (0x2dbb5dd ^ mask) <= 0) {
                            }
                        }
                        break;
                    }
                    default: {
                        appendFourthChar(builder, (char) ~chars[i]);
                        int mask = masks[0];
                        if (mask >= 0 && (mask & (0xb04d55 ^ mask)) == 0) {
                            continue retry;
                        }
                        break;
                    }
                }
            }
            return toText(builder);
        }
    }

    // Reverses a per-position character mask.
    private static String decodeXor(String value) {
        StringBuilder builder = new StringBuilder();
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
            case 0:
                builder.append((char) (chars[i] ^ 0x3eda4));
                break;
            case 1:
                builder.append((char) (chars[i] ^ 0x5856f6e0));
                break;
            case 2:
                builder.append((char) (chars[i] ^ 0x4352d8e9));
                break;
            default:
                builder.append((char) ~chars[i]);
            }
        }
        return builder.toString();
    }


    public static StringBuilder appendFourthChar(StringBuilder builder, char ch) {
        return builder.append(ch);
    }

    public static StringBuilder appendFirstChar(StringBuilder builder, char ch) {
        return builder.append(ch);
    }

    public static StringBuilder appendSecondChar(StringBuilder builder, char ch) {
        return builder.append(ch);
    }

    public static StringBuilder appendThirdChar(StringBuilder builder, char ch) {
        return builder.append(ch);
    }

    /**
     * Casts the stored field; a value that is not a `Class` throws `ClassCastException`.
     */
    public static Class getRawClass(TypeInfo attribute) {
        return (Class) attribute.rawClass;
    }

    /**
     * Casts the stored field; a value that is not a `Type` throws `ClassCastException`.
     */
    public static Type getType(TypeInfo attribute) {
        return (Type) attribute.type;
    }

    public static char[] toChars(String charSequence) {
        return charSequence.toCharArray();
    }

    public static String toText(StringBuilder stringBuilder) {
        return stringBuilder.toString();
    }

    public static R$integer getResolver(StringFieldDeserializerThrowableTime rule) {
        return rule.resolver;
    }

    /**
     * Delegates the supertype resolution to `UniqueKeyTreeMap.b`, keeping the argument order of
     * declared type, raw class, then target supertype.
     */
    public static Type resolveSupertype(Type type, Class<?> subclass, Class<?> superclass) {
        return UniqueKeyTreeMap.b(type, subclass, superclass);
    }

    /**
     * Builds a new `TypeInfo` on each call, so repeated lookups for the same element type get
     * distinct instances.
     */
    public static TypeInfo wrapType(Type type) {
        return new TypeInfo<>(type);
    }

    public static h$2 resolveEntry(R$integer resolver, TypeInfo attr) {
        return resolver.a(attr);
    }
}
