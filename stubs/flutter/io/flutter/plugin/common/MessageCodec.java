// Stand-in for the Flutter engine's MessageCodec: only the type. The stand-in engine passes values
// between the two sides as they are, so nothing is encoded.
package io.flutter.plugin.common;

/**
 * Flutter's encodeMessage and decodeMessage are absent here.
 */
public interface MessageCodec<T> {
}
