/*
 * Interface with no methods, so implementing it adds no behaviour.
 */
package com.renvenix.diagnosemodule.listener;

public interface OnSTDWriteConnectorDataListener {
}
