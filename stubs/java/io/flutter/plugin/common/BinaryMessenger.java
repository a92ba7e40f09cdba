// Stand-in for io.flutter.plugin.common.BinaryMessenger of the Flutter embedding (a host engine,
// not served): the host's message router. There is no byte codec: channels hand over MethodCall
// objects as they are. A host implements this to route calls into plugins and to see what plugins
// send.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Registers (or, with null, removes) the handler of calls arriving on channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call sent by the app side on channel; result may be null when no reply is wanted. */
    void send(String channel, MethodCall call, MethodChannel.Result result);
}
