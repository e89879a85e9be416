package net.valvodex.client;

import io.grpc.CallOptions;
import io.grpc.ClientStreamTracer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import rb.Context;
import rb.Metadata;
import rb.MethodDescriptor;
import rb.Status;

/**
 * A retriable call whose attempts open streams on the channel's transports and register with the
 * channel's registry of uncommitted retriable streams.
 */
public final class ClientCall<ReqT> extends RetriableStream<ReqT> {
    public final ManagedChannelImpl.ChannelStreamProvider transport;
    public final MethodDescriptor channelLogger;
    public final CallOptions callOptions;
    public final Context callContext;

    public ClientCall(ManagedChannelImpl.ChannelStreamProvider transport, MethodDescriptor channelLogger, Metadata method,
               CallOptions callOptions, RetryPolicy executorPool, HedgingPolicy decompressorRegistry,
               RetriableStream.Throttle callbacks, Context callContext) {
        // Buffer usage and limits are shared with the channel. The call's own executor is used
        // when set; otherwise the channel executor is used.
        super(channelLogger, method, transport.outer.channelBufferUsed, transport.outer.perRpcBufferLimit,
                transport.outer.channelBufferLimit,
                callOptions.executor == null ? transport.outer.executor : callOptions.executor,
                transport.outer.transportFactory.getScheduledExecutorService(), executorPool, decompressorRegistry,
                callbacks);
        this.transport = transport;
        this.channelLogger = channelLogger;
        this.callOptions = callOptions;
        this.callContext = callContext;
    }

    // Adds the tracer factory to a copy of the call options and opens the stream on the picked transport.
    @Override
    public final ClientStream newStream(Metadata method, RetriableStream.TracerFactory tracerFactory, int previousAttempts,
                                        boolean isTransparentRetry) {
        // The options' list is not changed. A list one entry larger is built instead, e.g. 2
        // factories plus tracerFactory gives 3.
        List<ClientStreamTracer.Factory> factories = callOptions.streamTracerFactories;
        List<ClientStreamTracer.Factory> newList = new ArrayList<>(factories.size() + 1);
        newList.addAll(factories);
        newList.add(tracerFactory);
        CallOptions.Builder builder = CallOptions.toBuilder(callOptions);
        builder.streamTracerFactories = Collections.unmodifiableList(newList);
        CallOptions newOptions = new CallOptions(builder);

        // Tracers come from the new options, so this attempt's tracer factory is among them.
        ClientStreamTracer[] tracers = GrpcUtil.getClientStreamTracers(newOptions, method, previousAttempts, isTransparentRetry);
        PickSubchannelArgsImpl delayedStream = new PickSubchannelArgsImpl(channelLogger, method, newOptions);
        ClientTransport realStream = transport.getTransport(delayedStream);
        // The call's context is current only while the stream is created. It is restored
        // afterwards, even if creation throws.
        Context origContext = callContext.attach();
        try {
            return realStream.newStream(channelLogger, method, newOptions, tracers);
        } finally {
            callContext.detach(origContext);
        }
    }

    @Override
    public final void releaseStream() {
        ManagedChannelImpl.UncommittedRetriableStreamsRegistry inUseState =
                transport.outer.uncommittedRetriableStreamsRegistry;
        Status shutdownStatus = null;
        synchronized (inUseState.lock) {
            // Removing a call that is not in the set changes nothing.
            inUseState.uncommittedRetriableStreams.remove(this);
            // When the last uncommitted stream leaves, a pending shutdown can go ahead.
            if (inUseState.uncommittedRetriableStreams.isEmpty()) {
                shutdownStatus = inUseState.shutdownStatus;
                inUseState.uncommittedRetriableStreams = new HashSet<>();
            }
        }
        // Shutdown runs outside the lock. A null status means no shutdown was requested.
        if (shutdownStatus != null) {
            inUseState.outer.delayedTransport.shutdown(shutdownStatus);
        }
    }

    @Override
    public final Status getPendingStream() {
        ManagedChannelImpl.UncommittedRetriableStreamsRegistry inUseState =
                transport.outer.uncommittedRetriableStreamsRegistry;
        synchronized (inUseState.lock) {
            if (inUseState.shutdownStatus == null) {
                inUseState.uncommittedRetriableStreams.add(this);
                return null;
            } else {
                return inUseState.shutdownStatus;
            }
        }
    }
}
