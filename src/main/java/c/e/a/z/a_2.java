package c.e.a.z;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a_2<T> {
	final Type b;
	final Class<? super T> a;

	final int c_4;

	protected a_2() {
		// The type argument is read from the subclass, so this constructor only works through a
		// subclass that names a concrete type argument.
		this.b = d(getClass());
		a = (Class) $Gson$Types.getRawType(b);
		// The hash is computed once here. equals compares b, so both stay consistent only while b
		// is not replaced.
		c_4 = b.hashCode();
	}

	a_2(Type type) {
		$Gson$Preconditions.checkNotNull(type);
		this.b = $Gson$Types.canonicalize(type);
		a = (Class) $Gson$Types.getRawType(this.b);
		c_4 = this.b.hashCode();
	}

	public static <T> a_2<T> a(Class<T> type) {
		return new a_2<T>(type);
	}

	public static a_2<?> b(Type type) {
		return new a_2<>(type);
	}

	/**
	 * Throws when the subclass extends the raw class with no type argument. Only the first type
	 * argument is used.
	 */
	static Type d(Class<?> subclass) {
		Type superclass = subclass.getGenericSuperclass();
		if (superclass instanceof Class) {
			throw new RuntimeException("Missing type parameter.");
		}
		ParameterizedType parameterized = (ParameterizedType) superclass;
		return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
	}

	public final Class<? super T> c() {
		return a;
	}

	public final Type e() {
		return b;
	}

	@Override
	public final boolean equals(Object o) {
		return o instanceof a_2
				&& $Gson$Types.equals(b, ((a_2<?>) o).b);
	}

	@Override
	public final int hashCode() {
		return this.c_4;
	}

	@Override
	public final String toString() {
		return $Gson$Types.typeToString(b);
	}
}
