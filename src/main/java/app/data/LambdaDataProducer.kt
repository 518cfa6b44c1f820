/*
 * Adapts a plain function into a DataProducer: produce hands each request to it and returns its
 * result.
 */
package app.data

import producer.DataProducer
import producer.DataRequest

class LambdaDataProducer(
    private val produceNewData: (DataRequest) -> Any?
) : DataProducer {
    override suspend fun produce(request: DataRequest): Any? {
        return produceNewData(request)
    }
}
