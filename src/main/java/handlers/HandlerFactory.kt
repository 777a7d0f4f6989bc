/*
 * Interface that builds a non-null handler object from a HandlerRequest.
 */
package handlers

import requests.HandlerRequest

interface HandlerFactory {
    fun createHandler(request: HandlerRequest): Any
}
