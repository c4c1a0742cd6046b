package com.lannoren.appmakerstorenative.data.entity.rpc

/** A reply or body of LannorenApi; no screen of this app reads it. */
class JsonRpcResponse
