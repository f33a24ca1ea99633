/*
 * Empty interface with no members, usable only as a type.
 */
package app.lorvovex.response;

public interface ResponseInfo {
}
