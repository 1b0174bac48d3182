// Stand-in for the lambda MediatorLiveData.addSource hands a source: its value becomes the mediator's.
package functions

import mediator.MediatorSource

class SourceCallback(private val mediator: MediatorSource, kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        mediator.value = value
    }
}
