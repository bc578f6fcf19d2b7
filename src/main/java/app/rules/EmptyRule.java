/*
 * Defines a stateless Rule with a shared INSTANCE, where all EmptyRule objects compare equal and
 * share one hash code.
 */
package app.rules;

import api.Rule;

import java.util.Arrays;
import java.util.Objects;

public final class EmptyRule implements Rule
{
	public static final EmptyRule INSTANCE = new EmptyRule();


	@Override
	public boolean equals(final Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		else if (!(obj instanceof EmptyRule))
		{
			return false;
		}
		// Each Objects.equals(null, null) is true, so any two EmptyRule objects are equal.
		return Objects.equals(null, null) && Objects.equals(null, null) && Objects.equals(null, null) &&
			   Objects.equals(null, null) && Objects.equals(null, null);
	}

	@Override
	public int hashCode()
	{
		// The array is fixed, so every instance returns the same hash, matching equals.
		return Arrays.hashCode(new Object[] 
		{ false, false, null, false, false, null, null, null, null });
	}



}
