/*
 * Declares no members, so implementing it adds no methods to supply.
 */
package api;

public interface Rule
{
}
