/*
 * Contract that maps a decode request's source and size to a result, with a continuation passed
 * alongside.
 */
package decode;

import resource.Resource;

import size.Size;

import coroutines.Continuation;

public interface Transformer {
    interface DecodeRequest {
        Resource getSource();
        Size getSize();
    }

    Object transform(DecodeRequest request, Continuation continuation);
}
