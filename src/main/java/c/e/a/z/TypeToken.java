/*
 * Represents a Java type, including generic ones, together with its raw class and a cached hash.
 * The protected constructor captures the type argument of an anonymous subclass, while get builds
 * one from a Class or Type.
 */
package c.e.a.z;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
	final Type type;
	final Class<? super T> rawType;

	final int hashCode;

	protected TypeToken() {
		// For new TypeToken<List<String>>() {}, getClass() is the anonymous subclass, so type
		// becomes List<String> and rawType becomes List.
		this.type = getSuperclassTypeParameter(getClass());
		rawType = (Class) $Gson$Types.getRawType(type);
		// The hash is computed once here. equals compares type, so both stay consistent only while
		// type is not replaced.
		hashCode = type.hashCode();
	}

	TypeToken(Type type) {
		$Gson$Preconditions.checkNotNull(type);
		this.type = $Gson$Types.canonicalize(type);
		rawType = (Class) $Gson$Types.getRawType(this.type);
		hashCode = this.type.hashCode();
	}

	public static <T> TypeToken<T> get(Class<T> type) {
		return new TypeToken<T>(type);
	}

	public static TypeToken<?> get(Type type) {
		return new TypeToken<>(type);
	}

	static Type getSuperclassTypeParameter(Class<?> subclass) {
		Type superclass = subclass.getGenericSuperclass();
		if (superclass instanceof Class) {
			// Thrown when a subclass supplies no type argument, such as a raw subclass extending
			// TypeToken directly.
			throw new RuntimeException("Missing type parameter.");
		}
		ParameterizedType parameterized = (ParameterizedType) superclass;
		// TypeToken has one type parameter, so index 0 is the captured type.
		return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
	}

	public final Class<? super T> getRawType() {
		return rawType;
	}

	public final Type getType() {
		return type;
	}

	@Override
	public final boolean equals(Object o) {
		// Only type is compared; rawType and hashCode are both derived from it.
		return o instanceof TypeToken
				&& $Gson$Types.equals(type, ((TypeToken<?>) o).type);
	}

	@Override
	public final int hashCode() {
		return this.hashCode;
	}

	@Override
	public final String toString() {
		return $Gson$Types.typeToString(type);
	}
}
